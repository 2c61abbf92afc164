/*
 * Wraps a native record of four loudness readings as floats: momentary, short-term, integrated and
 * true peak. Each getter and setter passes swigCPtr and this wrapper to Audio360JNI, so the values
 * live in native memory, not in Java fields. The public constructor owns the native object, and
 * delete() frees it once and zeroes the pointer, after which accessors pass 0.
 */
package com.cybera.audio360;

public class LoudnessStatistics {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wrappers made with cMemoryOwn false only view a native record and never free it.
   */
  protected LoudnessStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LoudnessStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setMomentary(float value) {
    Audio360JNI.LoudnessStatistics_momentary_set(swigCPtr, this, value);
  }

  public float getMomentary() {
    return Audio360JNI.LoudnessStatistics_momentary_get(swigCPtr, this);
  }

  public void setShortTerm(float value) {
    Audio360JNI.LoudnessStatistics_shortTerm_set(swigCPtr, this, value);
  }

  public float getShortTerm() {
    return Audio360JNI.LoudnessStatistics_shortTerm_get(swigCPtr, this);
  }

  public void setIntegrated(float value) {
    Audio360JNI.LoudnessStatistics_integrated_set(swigCPtr, this, value);
  }

  public float getIntegrated() {
    return Audio360JNI.LoudnessStatistics_integrated_get(swigCPtr, this);
  }

  public void setTruePeak(float value) {
    Audio360JNI.LoudnessStatistics_truePeak_set(swigCPtr, this, value);
  }

  public float getTruePeak() {
    return Audio360JNI.LoudnessStatistics_truePeak_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_LoudnessStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LoudnessStatistics() {
    this(Audio360JNI.new_LoudnessStatistics(), true);
  }

}
