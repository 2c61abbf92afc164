package com.cybera.audio360;

/** Decodes spatial audio files. */
public class SpatDecoderFile extends SpatDecoder {
  /**
   * The address of the SpatDecoderFile itself. The superclass receives the address from
   * SpatDecoderFile_SWIGUpcast.
   */
  private transient long nativePtr;
  /**
   * Holds the Java listener so it stays reachable for as long as this decoder refers to it.
   */
  private EventListener listener;

  protected SpatDecoderFile(long cPtr, boolean cMemoryOwn) {
    super(Audio360JNI.SpatDecoderFile_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr = cPtr;
  }

  protected static long getPointer(SpatDecoderFile obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /** Seeks to a specific part of the stream. */
  public ErrorCode seekToMs(float ms) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_seekToMs(nativePtr, this, ms));
  }

  public void close() {
    Audio360JNI.SpatDecoderFile_close(nativePtr, this);
  }

  public float getAssetDurationInMs() {
    return Audio360JNI.SpatDecoderFile_getAssetDurationInMs(nativePtr, this);
  }

  /** Time in milliseconds that decoder can drift during playback. */
  public void setResyncThresholdMs(double value) {
    Audio360JNI.SpatDecoderFile_setResyncThresholdMs(nativePtr, this, value);
  }

  /**
   * Owned instances cannot be freed here. The call clears owned and throws, so only a repeated
   * call resets the pointer and reaches super.dispose().
   */
  @Override
  public synchronized void dispose() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      nativePtr = 0;
    }
    super.dispose();
  }

  /** Time in milliseconds to freewheel decoder for after seeking. */
  public double getFreewheelTimeInMs() {
    return Audio360JNI.SpatDecoderFile_getFreewheelTimeInMs(nativePtr, this);
  }

  /** Time in milliseconds that decoder can drift during playback. */
  public double getResyncThresholdMs() {
    return Audio360JNI.SpatDecoderFile_getResyncThresholdMs(nativePtr, this);
  }

  /** Gets the sync mode of the decoder. */
  public OutputLocation getSyncMode() {
    return OutputLocation.fromValue(Audio360JNI.SpatDecoderFile_getSyncMode(nativePtr, this));
  }

  /** Checks if the asset is open. */
  public boolean isOpen() {
    return Audio360JNI.SpatDecoderFile_isOpen(nativePtr, this);
  }

  /**
   * Checks if this decoder should loop on the stream end.
   *
   * @return The current looping status of the decoder.
   */
  public boolean isLooping() {
    return Audio360JNI.SpatDecoderFile_loopingEnabled(nativePtr, this);
  }

  public long getAssetDurationInSamples() {
    return Audio360JNI.SpatDecoderFile_getAssetDurationInSamples(nativePtr, this);
  }

  /** Gets the current elapsed time of the decoded samples in milliseconds. */
  public double getElapsedTimeInMs() {
    return Audio360JNI.SpatDecoderFile_getElapsedTimeInMs(nativePtr, this);
  }

  public long getElapsedTimeInSamples() {
    return Audio360JNI.SpatDecoderFile_getElapsedTimeInSamples(nativePtr, this);
  }

  /** Set the event listener associated with the file decoder. */
  public void setEventListener(EventListener listener) {
    // The previous listener is deleted whenever a new one is set, including a null one.
    if(this.listener != null && this.listener != listener) {
      // delete the current listener; the field keeps
      // a reference to the new one
      this.listener.delete();
      this.listener = null;
    }

    this.listener = listener;
    setEventListenerInternal(listener);
  }

  /**
   * desiredLayout must be non-null, because getValue() is called on it.
   */
  public ErrorCode open(String name, ChannelLayout desiredLayout) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_open__SWIG_0(nativePtr, this, name, desiredLayout.getValue()));
  }

  /** Opens a file or URL. */
  public ErrorCode open(String name) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_open__SWIG_1(nativePtr, this, name));
  }

  /** Opens a file with an asset descriptor and a desired layout. */
  public ErrorCode open(String name, AssetDescriptor optionalAssetDescription, ChannelLayout desiredLayout) {
    // desiredLayout must be non-null. The descriptor object is passed alongside its pointer.
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_open__SWIG_2(nativePtr, this, name, AssetDescriptor.getCPtr(optionalAssetDescription), optionalAssetDescription, desiredLayout.getValue()));
  }

  /** Opens a file with an asset descriptor. */
  public ErrorCode open(String name, AssetDescriptor optionalAssetDescription) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_open__SWIG_3(nativePtr, this, name, AssetDescriptor.getCPtr(optionalAssetDescription), optionalAssetDescription));
  }

  /** Seeks to a specific sample position within the stream. */
  public ErrorCode seekToSample(long position) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_seekToSample(nativePtr, this, position));
  }

  /** Time in milliseconds to freewheel decoder for after seeking. */
  public void setFreewheelTimeInMs(double freewheelMs) {
    Audio360JNI.SpatDecoderFile_setFreewheelTimeInMs(nativePtr, this, freewheelMs);
  }

  /** Sets the sync mode of the decoder. */
  public void setSyncMode(OutputLocation value) {
    Audio360JNI.SpatDecoderFile_setSyncMode(nativePtr, this, value.getValue());
  }

  /** Sets this decoder to loop on the stream end. */
  public void enableLooping(boolean enable) {
    Audio360JNI.SpatDecoderFile_enableLooping(nativePtr, this, enable);
  }

  private void setEventListenerInternal(EventListener listener) {
    // A null listener is handed on through EventListener.getCPtr together with the object.
    Audio360JNI.SpatDecoderFile_setEventListenerInternal(nativePtr, this, EventListener.getCPtr(listener), listener);
  }

  public void setExternalClockInMs(double currentMs) {
    Audio360JNI.SpatDecoderFile_setExternalClockInMs(nativePtr, this, currentMs);
  }

  /** Applies a volume fade, in milliseconds, starting at current position */
  public void applyVolumeFade(float startGain, float endGain, float endTimeMs) {
    Audio360JNI.SpatDecoderFile_applyVolumeFade(nativePtr, this, startGain, endGain, endTimeMs);
  }

  /** Opens using two IO streams. */
  public ErrorCode open(IOStream ioStream, IOStream ioStream2, boolean shouldResample, ChannelLayout desiredLayout) {
    // Both streams are passed as pointer and object. desiredLayout must be non-null, because
    // getValue() is called on it.
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderFile_open__SWIG_4(nativePtr, this, IOStream.getCPtr(ioStream), ioStream, IOStream.getCPtr(ioStream2), ioStream2, shouldResample, desiredLayout.getValue()));
  }
}
