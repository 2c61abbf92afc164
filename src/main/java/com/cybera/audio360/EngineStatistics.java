/*
 * Exposes a native record of engine run-time counters and timings, where each getter and setter
 * crosses into Audio360JNI on every call and nothing is cached on the Java side. Ownership follows
 * the same rule as the other wrappers: only instances made by the public constructor free the
 * native struct, once, through delete or finalization.
 */
package com.cybera.audio360;

public class EngineStatistics {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EngineStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to a 0 handle, which lets callers pass optional arguments straight to
   * native code.
   */
  protected static long getCPtr(EngineStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Acts as a fallback for wrappers that were never deleted; after an explicit delete the handle
   * is 0 and this call does nothing.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free so that a repeat call cannot free the
   * struct a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_EngineStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAudioCallbackTimeMicroSec(long value) {
    Audio360JNI.EngineStatistics_audioCallbackTimeMicroSec_set(swigCPtr, this, value);
  }

  /**
   * Reads the native field each time, so two calls can return different values if the engine
   * updates the record between them.
   */
  public long getAudioCallbackTimeMicroSec() {
    return Audio360JNI.EngineStatistics_audioCallbackTimeMicroSec_get(swigCPtr, this);
  }

  public void setDecoderThreadTimeMicroSec(long value) {
    Audio360JNI.EngineStatistics_decoderThreadTimeMicroSec_set(swigCPtr, this, value);
  }

  public long getDecoderThreadTimeMicroSec() {
    return Audio360JNI.EngineStatistics_decoderThreadTimeMicroSec_get(swigCPtr, this);
  }

  public void setNumActiveAudioObjects(long value) {
    Audio360JNI.EngineStatistics_numActiveAudioObjects_set(swigCPtr, this, value);
  }

  public long getNumActiveAudioObjects() {
    return Audio360JNI.EngineStatistics_numActiveAudioObjects_get(swigCPtr, this);
  }

  public void setNumAudioObjectsPlaying(long value) {
    Audio360JNI.EngineStatistics_numAudioObjectsPlaying_set(swigCPtr, this, value);
  }

  public long getNumAudioObjectsPlaying() {
    return Audio360JNI.EngineStatistics_numAudioObjectsPlaying_get(swigCPtr, this);
  }

  public void setNumActiveSpatDecoderFiles(long value) {
    Audio360JNI.EngineStatistics_numActiveSpatDecoderFiles_set(swigCPtr, this, value);
  }

  public long getNumActiveSpatDecoderFiles() {
    return Audio360JNI.EngineStatistics_numActiveSpatDecoderFiles_get(swigCPtr, this);
  }

  public void setNumSpatDecoderFilesPlaying(long value) {
    Audio360JNI.EngineStatistics_numSpatDecoderFilesPlaying_set(swigCPtr, this, value);
  }

  public long getNumSpatDecoderFilesPlaying() {
    return Audio360JNI.EngineStatistics_numSpatDecoderFilesPlaying_get(swigCPtr, this);
  }

  public void setNumActiveSpatDecoderQueues(long value) {
    Audio360JNI.EngineStatistics_numActiveSpatDecoderQueues_set(swigCPtr, this, value);
  }

  public long getNumActiveSpatDecoderQueues() {
    return Audio360JNI.EngineStatistics_numActiveSpatDecoderQueues_get(swigCPtr, this);
  }

  public void setNumSpatDecoderQueuesPlaying(long value) {
    Audio360JNI.EngineStatistics_numSpatDecoderQueuesPlaying_set(swigCPtr, this, value);
  }

  public long getNumSpatDecoderQueuesPlaying() {
    return Audio360JNI.EngineStatistics_numSpatDecoderQueuesPlaying_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership of it.
   */
  public EngineStatistics() {
    this(Audio360JNI.new_EngineStatistics(), true);
  }

}
