/*
 * Wraps a native handle made of an id and an index, reached through the pointer in swigCPtr, and
 * its accessors forward to Audio360JNI. The public constructor owns its native object. Wrappers
 * built with cMemoryOwn false, such as the one Defaults.getInvalidAudioAssetHandle returns, never
 * free it in delete().
 */
package com.cybera.audio360;

public class AudioAssetHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AudioAssetHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AudioAssetHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setId(long value) {
    Audio360JNI.AudioAssetHandle_id_set(swigCPtr, this, value);
  }

  public long getId() {
    return Audio360JNI.AudioAssetHandle_id_get(swigCPtr, this);
  }

  public void setIndex(long value) {
    Audio360JNI.AudioAssetHandle_index_set(swigCPtr, this, value);
  }

  public long getIndex() {
    return Audio360JNI.AudioAssetHandle_index_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is cleared before the native delete, so a repeated call cannot free the
      // object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_AudioAssetHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AudioAssetHandle() {
    this(Audio360JNI.new_AudioAssetHandle(), true);
  }

}
