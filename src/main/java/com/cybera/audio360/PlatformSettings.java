/*
 * Holds a native platform-settings pointer for JNI; delete clears ownership before releasing it
 * through Audio360JNI, and only when owned, then zeroes the pointer so repeated calls and finalize
 * do nothing.
 */
package com.cybera.audio360;

public class PlatformSettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PlatformSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PlatformSettings obj) {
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
        Audio360JNI.delete_PlatformSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
