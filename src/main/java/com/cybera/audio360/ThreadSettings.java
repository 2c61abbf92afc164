/*
 * Wraps the native thread settings struct, which holds a single decoder-thread flag; the public
 * constructor owns the struct, and delete or finalization frees it once.
 */
package com.cybera.audio360;

public class ThreadSettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ThreadSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ThreadSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clearing ownership first and zeroing the handle afterwards makes repeat calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_ThreadSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Writes straight into the native struct, so the change only matters if this object is later
   * passed to the engine settings.
   */
  public void setUseDecoderThread(boolean value) {
    Audio360JNI.ThreadSettings_useDecoderThread_set(swigCPtr, this, value);
  }

  public boolean isUseDecoderThread() {
    return Audio360JNI.ThreadSettings_useDecoderThread_get(swigCPtr, this);
  }

  public ThreadSettings() {
    this(Audio360JNI.new_ThreadSettings(), true);
  }

}
