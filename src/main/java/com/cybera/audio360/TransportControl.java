/*
 * Drives playback of a native object: each play, stop and pause variant forwards to Audio360JNI
 * and turns the returned integer into an ErrorCode through fromValue, which throws on an
 * unrecognised code. Unlike the other wrappers, this class has no finalizer, so garbage collection
 * never releases the native object from Java.
 */
package com.cybera.audio360;

public class TransportControl {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TransportControl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TransportControl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // The native object cannot be destroyed from Java, so an owned pointer cannot be released here.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the throw while the handle is left in place, so on an owned
        // instance the first delete throws and a second delete just zeroes the handle.
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public ErrorCode playScheduled(float startPositionSec) {
    // Each overload of playScheduled, stopScheduled and pauseScheduled calls its own native entry
    // point, chosen by the Java argument count.
    return ErrorCode.fromValue(Audio360JNI.TransportControl_playScheduled__SWIG_0(swigCPtr, this, startPositionSec));
  }

  public ErrorCode playScheduled(float startPositionSec, float deltaSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_playScheduled__SWIG_1(swigCPtr, this, startPositionSec, deltaSec));
  }

  public ErrorCode play() {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_play(swigCPtr, this));
  }

  public ErrorCode playWithFade(float fadeTime) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_playWithFade(swigCPtr, this, fadeTime));
  }

  public ErrorCode stop() {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_stop(swigCPtr, this));
  }

  public ErrorCode stopScheduled(float stopTimeSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_stopScheduled__SWIG_0(swigCPtr, this, stopTimeSec));
  }

  public ErrorCode stopWithFade(float fadeTime) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_stopWithFade(swigCPtr, this, fadeTime));
  }

  public ErrorCode stopScheduled(float stopTimeSec, float fadeSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_stopScheduled__SWIG_1(swigCPtr, this, stopTimeSec, fadeSec));
  }

  public ErrorCode pause() {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_pause(swigCPtr, this));
  }

  public ErrorCode pauseScheduled(float pauseTimeSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_pauseScheduled__SWIG_0(swigCPtr, this, pauseTimeSec));
  }

  public ErrorCode pauseWithFade(float fadeTimeSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_pauseWithFade(swigCPtr, this, fadeTimeSec));
  }

  public ErrorCode pauseScheduled(float pauseTimeSec, float fadeSec) {
    return ErrorCode.fromValue(Audio360JNI.TransportControl_pauseScheduled__SWIG_1(swigCPtr, this, pauseTimeSec, fadeSec));
  }

  public void cancelScheduledParams() {
    // Returns no status, so a failure here cannot be seen from Java.
    Audio360JNI.TransportControl_cancelScheduledParams(swigCPtr, this);
  }

  public PlaybackState getPlayState() {
    // Converts the native state code through PlaybackState.fromValue.
    return PlaybackState.fromValue(Audio360JNI.TransportControl_getPlayState(swigCPtr, this));
  }

}
