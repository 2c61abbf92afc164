/*
 * Holds the native voice-limit settings, with two counts read and written straight through
 * Audio360JNI. The public constructor allocates and owns the struct. A wrapper returned from
 * EngineInitSettings.getVoiceManagerSettings does not own the memory it points at, so deleting
 * that wrapper never frees it.
 */
package com.cybera.audio360;

public class VoiceManagerSettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VoiceManagerSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VoiceManagerSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the handle afterwards, so a repeat call or
   * a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_VoiceManagerSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each setter writes straight into the native struct.
   */
  public void setMaxVirtualVoices(long value) {
    Audio360JNI.VoiceManagerSettings_maxVirtualVoices_set(swigCPtr, this, value);
  }

  public long getMaxVirtualVoices() {
    return Audio360JNI.VoiceManagerSettings_maxVirtualVoices_get(swigCPtr, this);
  }

  public void setMaxPhysicalVoices(long value) {
    Audio360JNI.VoiceManagerSettings_maxPhysicalVoices_set(swigCPtr, this, value);
  }

  public long getMaxPhysicalVoices() {
    return Audio360JNI.VoiceManagerSettings_maxPhysicalVoices_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct and takes ownership of it.
   */
  public VoiceManagerSettings() {
    this(Audio360JNI.new_VoiceManagerSettings(), true);
  }

}
