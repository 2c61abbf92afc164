/*
 * Wraps a native effect pointer without owning it; cMemoryOwn is ignored, and getPointer maps null
 * to 0.
 */
package com.cybera.audio360;

/** Handle to an effect on a source. */
public class AudioEffectHandle {
  private transient long nativePtr;

  protected AudioEffectHandle(long cPtr, boolean cMemoryOwn) {
    nativePtr = cPtr;
  }

  protected static long getPointer(AudioEffectHandle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected AudioEffectHandle() {
    nativePtr = 0;
  }
}
