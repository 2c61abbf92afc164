/*
 * Wraps native network settings: a streaming buffer size, a download speed cap in bytes and a
 * debug print flag. Accessors pass the stored pointer to Audio360JNI.
 * Defaults.getDefaultNetworkSettings returns a non-owning wrapper, while the public constructor
 * owns a new native object that delete() frees once.
 */
package com.cybera.audio360;

public class NetworkSettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NetworkSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NetworkSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * This wrapper does no range check on the sizes; values pass straight to native code.
   */
  public void setStreamingBufferSizeBytes(long value) {
    Audio360JNI.NetworkSettings_streamingBufferSizeBytes_set(swigCPtr, this, value);
  }

  public long getStreamingBufferSizeBytes() {
    return Audio360JNI.NetworkSettings_streamingBufferSizeBytes_get(swigCPtr, this);
  }

  public void setMaxDownloadSpeedBytes(long value) {
    Audio360JNI.NetworkSettings_maxDownloadSpeedBytes_set(swigCPtr, this, value);
  }

  public long getMaxDownloadSpeedBytes() {
    return Audio360JNI.NetworkSettings_maxDownloadSpeedBytes_get(swigCPtr, this);
  }

  public void setPrintDebugInfo(boolean value) {
    Audio360JNI.NetworkSettings_printDebugInfo_set(swigCPtr, this, value);
  }

  public boolean isPrintDebugInfo() {
    return Audio360JNI.NetworkSettings_printDebugInfo_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_NetworkSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NetworkSettings() {
    this(Audio360JNI.new_NetworkSettings(), true);
  }

}
