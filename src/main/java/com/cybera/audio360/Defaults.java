/*
 * Exposes native default settings and constants as static accessors. Each object getter wraps the
 * native pointer with cMemoryOwn false, so deleting or finalizing the returned wrapper leaves the
 * native default in place. A native pointer of 0 yields null.
 */
package com.cybera.audio360;

public class Defaults {

  public static int getNumChannels(ChannelLayout layout)
  {
    // layout.getValue() supplies the int code passed to native code, and a null layout throws
    // NullPointerException.
    return Audio360JNI.getNumChannelsForMap(layout.getValue());
  }

  public static AudioSettings getDefaultAudioSettings() {
    long cPtr = Audio360JNI.AudioSettings_default_get();
    return (cPtr == 0) ? null : new AudioSettings(cPtr, false);
  }

  public static MemorySettings getDefaultMemorySettings() {
    long cPtr = Audio360JNI.MemorySettings_default_get();
    return (cPtr == 0) ? null : new MemorySettings(cPtr, false);
  }

  public static NetworkSettings getDefaultNetworkSettings() {
    long cPtr = Audio360JNI.NetworkSettings_default_get();
    return (cPtr == 0) ? null : new NetworkSettings(cPtr, false);
  }

  public static EngineInitSettings getDefaultEngineInitSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_default_get();
    return (cPtr == 0) ? null : new EngineInitSettings(cPtr, false);
  }

  public static AudioAssetHandle getInvalidAudioAssetHandle() {
    long cPtr = Audio360JNI.InvalidAudioAssetHandle_get();
    return (cPtr == 0) ? null : new AudioAssetHandle(cPtr, false);
  }

  public static long getIostreamOperationFail() {
    return Audio360JNI.IOSTREAM_OPERATION_FAIL_get();
  }

  public static long getUninitializedHandle() {
    return Audio360JNI.uninitializedHandle_get();
  }

  public static long getMaxStrSize() {
    return Audio360JNI.kMaxStrSize_get();
  }

}
