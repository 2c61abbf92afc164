/*
 * Wraps native engine memory settings: an asset manager plus pool and queue sizes. Accessors pass
 * the stored pointer to Audio360JNI. Defaults.getDefaultMemorySettings returns a non-owning
 * wrapper of the native defaults, while new MemorySettings() owns a new native object.
 */
package com.cybera.audio360;

public class MemorySettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MemorySettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MemorySettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setAudioAssetManager(AudioAssetManager value) {
    // Passes the manager's native pointer, or 0 for null, along with the wrapper itself.
    Audio360JNI.MemorySettings_audioAssetManager_set(swigCPtr, this, AudioAssetManager.getCPtr(value), value);
  }

  public AudioAssetManager getAudioAssetManager() {
    // Builds a new non-owning wrapper on every call, or returns null when the native field is 0,
    // so deleting the result does not free the manager.
    long cPtr = Audio360JNI.MemorySettings_audioAssetManager_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AudioAssetManager(cPtr, false);
  }

  /**
   * The pool and queue sizes are Java ints, except the speaker virtualizer pool size, which is a
   * long.
   */
  public void setAudioObjectPoolSize(int value) {
    Audio360JNI.MemorySettings_audioObjectPoolSize_set(swigCPtr, this, value);
  }

  public int getAudioObjectPoolSize() {
    return Audio360JNI.MemorySettings_audioObjectPoolSize_get(swigCPtr, this);
  }

  public void setSpatDecoderQueuePoolSize(int value) {
    Audio360JNI.MemorySettings_spatDecoderQueuePoolSize_set(swigCPtr, this, value);
  }

  public int getSpatDecoderQueuePoolSize() {
    return Audio360JNI.MemorySettings_spatDecoderQueuePoolSize_get(swigCPtr, this);
  }

  public void setSpatDecoderFilePoolSize(int value) {
    Audio360JNI.MemorySettings_spatDecoderFilePoolSize_set(swigCPtr, this, value);
  }

  public int getSpatDecoderFilePoolSize() {
    return Audio360JNI.MemorySettings_spatDecoderFilePoolSize_get(swigCPtr, this);
  }

  public void setSpatQueueSizePerChannel(int value) {
    Audio360JNI.MemorySettings_spatQueueSizePerChannel_set(swigCPtr, this, value);
  }

  public int getSpatQueueSizePerChannel() {
    return Audio360JNI.MemorySettings_spatQueueSizePerChannel_get(swigCPtr, this);
  }

  public void setSpeakersVirtualizersPoolSize(long value) {
    Audio360JNI.MemorySettings_speakersVirtualizersPoolSize_set(swigCPtr, this, value);
  }

  public long getSpeakersVirtualizersPoolSize() {
    return Audio360JNI.MemorySettings_speakersVirtualizersPoolSize_get(swigCPtr, this);
  }

  /**
   * Only owned wrappers free native memory here; a wrapper from Defaults just drops its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_MemorySettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MemorySettings() {
    this(Audio360JNI.new_MemorySettings(), true);
  }

}
