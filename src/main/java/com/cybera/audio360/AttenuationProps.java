/*
 * Wraps a native attenuation record holding a minimum and maximum distance, a factor and a
 * mute-at-maximum flag, reached through a pointer. Getters and setters pass the pointer and this
 * wrapper to Audio360JNI. The constructors allocate an owned native object, either with native
 * defaults or from given values, and delete() releases it once.
 */
package com.cybera.audio360;

public class AttenuationProps {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AttenuationProps(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null reference goes to native code as a null pointer.
   */
  protected static long getCPtr(AttenuationProps obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setMinimumDistance(float value) {
    Audio360JNI.AttenuationProps_minimumDistance_set(swigCPtr, this, value);
  }

  public float getMinimumDistance() {
    return Audio360JNI.AttenuationProps_minimumDistance_get(swigCPtr, this);
  }

  public void setMaximumDistance(float value) {
    Audio360JNI.AttenuationProps_maximumDistance_set(swigCPtr, this, value);
  }

  public float getMaximumDistance() {
    return Audio360JNI.AttenuationProps_maximumDistance_get(swigCPtr, this);
  }

  public void setMaxDistanceMute(boolean value) {
    Audio360JNI.AttenuationProps_maxDistanceMute_set(swigCPtr, this, value);
  }

  public boolean isMaxDistanceMute() {
    return Audio360JNI.AttenuationProps_maxDistanceMute_get(swigCPtr, this);
  }

  public void setFactor(float value) {
    Audio360JNI.AttenuationProps_factor_set(swigCPtr, this, value);
  }

  public float getFactor() {
    return Audio360JNI.AttenuationProps_factor_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_AttenuationProps(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AttenuationProps() {
    this(Audio360JNI.new_AttenuationProps__SWIG_0(), true);
  }

  /**
   * Arguments go to the native constructor in the order min, max, factor, mute. The three-argument
   * form omits the mute flag and leaves its value to the native side.
   */
  public AttenuationProps(float min, float max, float factor, boolean muteMaxDistance) {
    this(Audio360JNI.new_AttenuationProps__SWIG_1(min, max, factor, muteMaxDistance), true);
  }

  public AttenuationProps(float min, float max, float factor) {
    this(Audio360JNI.new_AttenuationProps__SWIG_2(min, max, factor), true);
  }

}
