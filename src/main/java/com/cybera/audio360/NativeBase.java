/*
 * Stores a native pointer without ownership; getPointer returns 0 for null, and the default
 * constructor sets 0.
 */
package com.cybera.audio360;

/** Holds a native pointer. */
public class NativeBase {
  private transient long nativePtr;

  protected NativeBase(long cPtr, boolean cMemoryOwn) {
    nativePtr = cPtr;
  }

  protected static long getPointer(NativeBase obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected NativeBase() {
    nativePtr = 0;
  }
}
