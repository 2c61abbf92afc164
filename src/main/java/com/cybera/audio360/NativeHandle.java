/*
 * Keeps a raw native pointer and ignores the ownership flag; getPointer yields 0 for a null
 * handle.
 */
package com.cybera.audio360;

/** Holds a native pointer. */
public class NativeHandle {
  private transient long nativePtr;

  protected NativeHandle(long cPtr, boolean cMemoryOwn) {
    nativePtr = cPtr;
  }

  protected static long getPointer(NativeHandle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected NativeHandle() {
    nativePtr = 0;
  }
}
