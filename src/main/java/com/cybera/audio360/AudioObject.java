package com.cybera.audio360;

/** A spatialisable audio source. */
public class AudioObject extends SpatDecoder {
  /**
   * The address of the AudioObject itself. The superclass instead receives the address from
   * AudioObject_SWIGUpcast, so each class keeps its own view of the same native object.
   */
  private transient long nativePtr;
  /**
   * Holds the Java listener so it stays reachable for as long as this object refers to it.
   */
  private EventListener listener;

  protected AudioObject(long cPtr, boolean cMemoryOwn) {
    super(Audio360JNI.AudioObject_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr = cPtr;
  }

  protected static long getPointer(AudioObject obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /** Seeks to a specific part of the stream. */
  public ErrorCode seekToMs(float ms) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_seekToMs(nativePtr, this, ms));
  }

  /** Set the pitch of the Audio object. */
  public void setPitch(float pitch) {
    Audio360JNI.AudioObject_setPitch(nativePtr, this, pitch);
  }

  /** Close the audio object. */
  public void close() {
    Audio360JNI.AudioObject_close(nativePtr, this);
  }

  /** Checks if directionality is enabled for this asset. */
  public boolean isDirectionalityEnabled() {
    return Audio360JNI.AudioObject_isDirectionalityEnabled(nativePtr, this);
  }

  /** Checks if the asset is open. */
  public boolean isOpen() {
    return Audio360JNI.AudioObject_isOpen(nativePtr, this);
  }

  public float getAssetDurationInMs() {
    return Audio360JNI.AudioObject_getAssetDurationInMs(nativePtr, this);
  }

  /** Returns true if spat is enabled. */
  public boolean isSpatialised() {
    return Audio360JNI.AudioObject_isSpatialised(nativePtr, this);
  }

  /** Overrides ranking of the stream. */
  public void overrideRanking(boolean override) {
    Audio360JNI.AudioObject_overrideRanking(nativePtr, this, override);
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

  /** Gets the directional properties. */
  public DirectionalProps getDirectionalProperties() {
    // Each call wraps the returned pointer with ownership true, so freeing it is up to the new
    // DirectionalProps.
    return new DirectionalProps(Audio360JNI.AudioObject_getDirectionalProperties(nativePtr, this), true);
  }

  /** Gets the current elapsed time of the decoded samples in milliseconds. */
  public double getElapsedTimeInMs() {
    return Audio360JNI.AudioObject_getElapsedTimeInMs(nativePtr, this);
  }

  public void setDirectionalityEnabled(boolean enable) {
    Audio360JNI.AudioObject_setDirectionalityEnabled(nativePtr, this, enable);
  }

  /**
   * Checks if this object should loop on the stream end.
   *
   * @return The current looping status of this object.
   */
  public boolean isLooping() {
    return Audio360JNI.AudioObject_loopingEnabled(nativePtr, this);
  }

  public long getElapsedTimeInSamples() {
    return Audio360JNI.AudioObject_getElapsedTimeInSamples(nativePtr, this);
  }

  /**
   * Get the number of effects attached to a source.
   *
   * @return Number of effects on a source.
   */
  public long getNumberOfEffects() {
    return Audio360JNI.AudioObject_getNumberOfEffects(nativePtr, this);
  }

  /** Returns a handle to the source's output bus. */
  public AudioEffectHandle getOutputBus() {
    // Returns null when the native side returns 0. The handle is created without ownership, and
    // AudioEffectHandle never frees anything.
    long cPtr = Audio360JNI.AudioObject_getOutputBus(nativePtr, this);
    return (cPtr == 0) ? null : new AudioEffectHandle(cPtr, false);
  }

  public long getAssetDurationInSamples() {
    return Audio360JNI.AudioObject_getAssetDurationInSamples(nativePtr, this);
  }

  public float getPitch() {
    return Audio360JNI.AudioObject_getPitch(nativePtr, this);
  }

  public RolloffType getAttenuationMode() {
    return RolloffType.swigToEnum(Audio360JNI.AudioObject_getAttenuationMode(nativePtr, this));
  }

  public RenderMode2 getSpatialisationType() {
    return RenderMode2.fromValue(Audio360JNI.AudioObject_getSpatialisationType(nativePtr, this));
  }

  /** Set whether to spatialise a source's channels. */
  public void setSpatialise(boolean value) {
    Audio360JNI.AudioObject_shouldSpatialise(nativePtr, this, value);
  }

  /** Gets the attenuation properties for the current source. */
  public AttenuationProps getAttenuationProperties() {
    return new AttenuationProps(Audio360JNI.AudioObject_getAttenuationProperties(nativePtr, this), true);
  }

  /** Set the event listener associated with the source */
  public void setEventListener(EventListener listener) {
    // Any previous listener is deleted once a different one is set, including when the new one is
    // null.
    EventListener previous = this.listener;
    this.listener = listener;
    setEventListenerInternal(listener);

    if(previous != null && previous != listener) {
      // delete the old listener after the new one is installed; the field keeps
      // a reference to the new one
      previous.delete();
    }
  }

  // Get the bypass state for a given effect
  public boolean isEffectBypassed(AudioEffectHandle effect) {
    // A null handle is passed as a 0 pointer.
    return Audio360JNI.AudioObject_isEffectBypassed(nativePtr, this, AudioEffectHandle.getPointer(effect));
  }

  /** Opens a file or URL. */
  public ErrorCode open(String name) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_open__SWIG_0(nativePtr, this, name));
  }

  /** Opens a file with an asset descriptor. */
  public ErrorCode open(String name, AssetDescriptor optionalAssetDescription) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_open__SWIG_1(nativePtr, this, name, AssetDescriptor.getCPtr(optionalAssetDescription), optionalAssetDescription));
  }

  /**
   * Open using an IO stream.
   *
   * @param streamHandle IO stream to open.
   * @param keepOriginalSampleRate Pass through to set resample on IO stream.
   */
  public ErrorCode open(IOStream streamHandle, boolean keepOriginalSampleRate) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_open__SWIG_2(nativePtr, this, IOStream.getCPtr(streamHandle), streamHandle, keepOriginalSampleRate));
  }

  /**
   * Open using a custom AudioFormatDecoder
   *
   * @param decoder opened decoder
   */
  public ErrorCode open(AudioFormatDecoder decoder) {
    // A null decoder is passed as a 0 pointer. The decoder object is passed alongside its pointer.
    return ErrorCode.fromValue(Audio360JNI.AudioObject_open__SWIG_3(nativePtr, this, AudioFormatDecoder.getPointer(decoder), decoder));
  }

  /** Sets the spatialisation type. */
  public ErrorCode setSpatialisationType(RenderMode2 spatType) {
    // spatType must be non-null, because getValue() is called on it.
    return ErrorCode.fromValue(Audio360JNI.AudioObject_setSpatialisationType(nativePtr, this, spatType.getValue()));
  }

  /** Seeks to a specific sample position within the stream. */
  public ErrorCode seekToSample(long position) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_seekToSample(nativePtr, this, position));
  }

  /** Change the attenuation mode. */
  public void setAttenuationMode(RolloffType value) {
    Audio360JNI.AudioObject_setAttenuationMode(nativePtr, this, value.swigValue());
  }

  /** Sets this object to loop on the stream end. */
  public boolean enableLooping(boolean enable) {
    return Audio360JNI.AudioObject_enableLooping(nativePtr, this, enable);
  }

  /** Overwrite the attenuation properties for the current source. */
  public void setAttenuationProperties(AttenuationProps props) {
    Audio360JNI.AudioObject_setAttenuationProperties(nativePtr, this, AttenuationProps.getCPtr(props), props);
  }

  /** Get the type of a given parametric effect. */
  public FilterType getEffectTypeForHandle(AudioEffectHandle handle) {
    return FilterType.fromValue(Audio360JNI.AudioObject_getEffectTypeForHandle(nativePtr, this, AudioEffectHandle.getPointer(handle)));
  }

  private void setEventListenerInternal(EventListener listener) {
    Audio360JNI.AudioObject_setEventListenerInternal(nativePtr, this, EventListener.getCPtr(listener), listener);
  }

  /** Set directionality. */
  public void setDirectionalProperties(DirectionalProps newProps) {
    Audio360JNI.AudioObject_setDirectionalProperties(nativePtr, this, DirectionalProps.getPointer(newProps), newProps);
  }

  // Create and add an effect to the effect chain.
  public AudioEffectHandle createEffect(FilterType effectType) {
    // Returns null when no effect was created. The handle does not own the effect; destroyEffect
    // removes it.
    long cPtr = Audio360JNI.AudioObject_createEffect(nativePtr, this, effectType.getValue());
    return (cPtr == 0) ? null : new AudioEffectHandle(cPtr, false);
  }

  // Remove effect.
  public void destroyEffect(AudioEffectHandle handle) {
    // The handle object keeps its stored address after this call.
    Audio360JNI.AudioObject_destroyEffect(nativePtr, this, AudioEffectHandle.getPointer(handle));
  }

  // Set the type of a given effect.
  public ErrorCode setEffectType(AudioEffectHandle handle, FilterType type) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_setEffectType(nativePtr, this, AudioEffectHandle.getPointer(handle), type.getValue()));
  }

  /** Bypass a given effect. */
  public ErrorCode bypassEffect(AudioEffectHandle handle, boolean value) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_bypassEffect(nativePtr, this, AudioEffectHandle.getPointer(handle), value));
  }

  /** Set a given parameter of an effect. */
  public ErrorCode setEffectParam(AudioEffectHandle handle, FilterParameter param, float value) {
    return ErrorCode.fromValue(Audio360JNI.AudioObject_setEffectParam(nativePtr, this, AudioEffectHandle.getPointer(handle), param.getValue(), value));
  }

  // Get an effect parameter
  public float getEffectParam(AudioEffectHandle handle, FilterParameter param) {
    return Audio360JNI.AudioObject_getEffectParam(nativePtr, this, AudioEffectHandle.getPointer(handle), param.getValue());
  }

  // Get an effect from the chain by index.
  public AudioEffectHandle getEffect(long index) {
    // Returns null when the native side gives 0 for this index.
    long cPtr = Audio360JNI.AudioObject_getEffect(nativePtr, this, index);
    return (cPtr == 0) ? null : new AudioEffectHandle(cPtr, false);
  }
}
