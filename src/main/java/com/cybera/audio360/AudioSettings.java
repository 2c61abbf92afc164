/*
 * Wraps a native audio settings record. The public constructor allocates it through Audio360JNI,
 * and every getter and setter passes the stored native address straight to a JNI call, so no value
 * is cached in Java. dispose frees the record at most once.
 */
package com.cybera.audio360;

public class AudioSettings {
  /**
   * True only while this wrapper must delete the native record; it is cleared before the delete
   * call.
   */
  protected transient boolean owned;
  private transient long nativePointer;
  protected AudioSettings(long pointer, boolean owned) {
    this.owned = owned;
    this.nativePointer = pointer;
  }

  protected static long getPointer(AudioSettings obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  @SuppressWarnings("deprecation")
    protected void finalize() {
    dispose();
  }

  /**
   * Synchronized so the finalizer and an explicit call cannot both reach the delete. Afterwards
   * the address is 0, and any later getter or setter passes 0 to native code.
   */
  public synchronized void dispose() {
    if (this.nativePointer != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_AudioSettings(nativePointer);
      }
      this.nativePointer = 0;
    }
  }

  public AudioSettings() {
    this(Audio360JNI.new_AudioSettings(), true);
  }

  public void setSampleRate(float rate) {
    Audio360JNI.AudioSettings_sampleRate_set(nativePointer, this, rate);
  }

  public float getSampleRate() {
    return Audio360JNI.AudioSettings_sampleRate_get(nativePointer, this);
  }

  public void setBufferSize(int size) {
    Audio360JNI.AudioSettings_bufferSize_set(nativePointer, this, size);
  }

  public int getBufferSize() {
    return Audio360JNI.AudioSettings_bufferSize_get(nativePointer, this);
  }

  public void setDeviceType(AudioDeviceType val) {
    // Sends the enum's integer value, so a null device type throws NullPointerException here.
    Audio360JNI.AudioSettings_deviceType_set(nativePointer, this, val.getValue());
  }

  public AudioDeviceType getDeviceType() {
    return AudioDeviceType.fromValue(Audio360JNI.AudioSettings_deviceType_get(nativePointer, this));
  }

  public void setCustomAudioDeviceName(String val) {
    Audio360JNI.AudioSettings_customAudioDeviceName_set(nativePointer, this, val);
  }

  public String getCustomAudioDeviceName() {
    return Audio360JNI.AudioSettings_customAudioDeviceName_get(nativePointer, this);
  }

}
