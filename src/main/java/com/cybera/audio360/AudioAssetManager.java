/*
 * Wraps a native asset-manager pointer for JNI; delete frees it natively only when this wrapper
 * owns it, then zeroes the pointer so later calls, including finalize, do nothing.
 */
package com.cybera.audio360;

public class AudioAssetManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AudioAssetManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AudioAssetManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_AudioAssetManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
