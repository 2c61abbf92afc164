/*
 * Holds the engine's start-up configuration as a native struct reached through the handle in
 * swigCPtr, with every accessor forwarding to Audio360JNI. Each nested settings group is read and
 * written as a wrapper object. Getters build new wrappers that do not own their native memory,
 * while the public constructor allocates and owns the struct. Release happens once, through delete
 * or, failing that, through finalization.
 */
package com.cybera.audio360;

public class EngineInitSettings {
  /**
   * Native address of the struct; delete resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native struct; wrappers returned by getters in this
   * package are built with false.
   */
  protected transient boolean swigCMemOwn;

  protected EngineInitSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EngineInitSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before calling into native code and zeroes the handle afterwards, so a second
   * delete or a later finalize does nothing instead of freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_EngineInitSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAudioSettings(AudioSettings value) {
    // The nested settings are passed both as a handle and as the Java object itself.
    Audio360JNI.EngineInitSettings_audioSettings_set(swigCPtr, this, AudioSettings.getPointer(value), value);
  }

  public AudioSettings getAudioSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_audioSettings_get(swigCPtr, this);
    // A null native pointer becomes a Java null; otherwise the wrapper is built without ownership,
    // so deleting it never frees the memory it points at.
    return (cPtr == 0) ? null : new AudioSettings(cPtr, false);
  }

  public void setMemorySettings(MemorySettings value) {
    Audio360JNI.EngineInitSettings_memorySettings_set(swigCPtr, this, MemorySettings.getCPtr(value), value);
  }

  public MemorySettings getMemorySettings() {
    long cPtr = Audio360JNI.EngineInitSettings_memorySettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new MemorySettings(cPtr, false);
  }

  public void setPlatformSettings(PlatformSettings value) {
    Audio360JNI.EngineInitSettings_platformSettings_set(swigCPtr, this, PlatformSettings.getCPtr(value), value);
  }

  public PlatformSettings getPlatformSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_platformSettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PlatformSettings(cPtr, false);
  }

  public void setThreads(ThreadSettings value) {
    Audio360JNI.EngineInitSettings_threads_set(swigCPtr, this, ThreadSettings.getCPtr(value), value);
  }

  public ThreadSettings getThreads() {
    long cPtr = Audio360JNI.EngineInitSettings_threads_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ThreadSettings(cPtr, false);
  }

  public void setExperimental(Experimental value) {
    Audio360JNI.EngineInitSettings_experimental_set(swigCPtr, this, Experimental.getCPtr(value), value);
  }

  public Experimental getExperimental() {
    long cPtr = Audio360JNI.EngineInitSettings_experimental_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Experimental(cPtr, false);
  }

  public void setVoiceManagerSettings(VoiceManagerSettings value) {
    Audio360JNI.EngineInitSettings_voiceManagerSettings_set(swigCPtr, this, VoiceManagerSettings.getCPtr(value), value);
  }

  public VoiceManagerSettings getVoiceManagerSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_voiceManagerSettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VoiceManagerSettings(cPtr, false);
  }

  public EngineInitSettings() {
    // Allocates a fresh native struct and takes ownership of it.
    this(Audio360JNI.new_EngineInitSettings(), true);
  }

}
