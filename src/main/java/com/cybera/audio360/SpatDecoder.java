/*
 * Exposes a native spatial decoder's focus, effect-insert, reverb-send and volume controls. The
 * constructor gives the base class an upcast address and keeps the derived address here, and every
 * method in this class passes the derived address to JNI. Enums go in through getValue and come
 * back through fromValue, so a null enum argument throws NullPointerException before any native
 * call.
 */
package com.cybera.audio360;

public class SpatDecoder extends SpatDecoderInterface {
  /**
   * Held apart from the upcast address given to the base class; only this address is used by the
   * methods here.
   */
  private transient long nativePointer;
  /**
   * The protected constructor is the only one, so each instance wraps an existing native address.
   */
  protected SpatDecoder(long pointer, boolean owned) {
    super(Audio360JNI.SpatDecoderInterface_SWIGUpcast(pointer), owned);
    this.nativePointer = pointer;
  }

  protected static long getPointer(SpatDecoder obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void dispose() {
    if (this.nativePointer != 0) {
      if (this.owned) {
        this.owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.nativePointer = 0;
    }
    super.dispose();
  }

  public void enableFocus(boolean enable, boolean normaliseGain) {
    Audio360JNI.SpatDecoderInterface_enableFocus(nativePointer, this, enable, normaliseGain);
  }

  public void setFocusOrientationQuat(Quaternion quat) {
    Audio360JNI.SpatDecoderInterface_setFocusOrientationQuat(nativePointer, this, Quaternion.getPointer(quat), quat);
  }

  public void setFocusProperties(float widthRad, float heightFact) {
    Audio360JNI.SpatDecoderInterface_setFocusProperties(nativePointer, this, widthRad, heightFact);
  }

  public void setFocusWidthDegrees(float widthDeg) {
    Audio360JNI.SpatDecoderInterface_setFocusWidthDegrees(nativePointer, this, widthDeg);
  }

  public void setOffFocusLevelDb(float gaindB) {
    Audio360JNI.SpatDecoderInterface_setOffFocusLeveldB(nativePointer, this, gaindB);
  }

  /**
   * The native status integer is mapped to ErrorCode with fromValue; the other insert and reverb
   * methods that return ErrorCode do the same.
   */
  public ErrorCode addEffectInsert(EffectSlot slot, FilterType type) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_addEffectInsert(nativePointer, this, slot.getValue(), type.getValue()));
  }

  public ErrorCode removeEffectInsert(EffectSlot slot) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_removeEffectInsert(nativePointer, this, slot.getValue()));
  }

  public ErrorCode bypassEffectInsert(EffectSlot slot, boolean bypass) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_bypassEffectInsert(nativePointer, this, slot.getValue(), bypass));
  }

  public ErrorCode setEffectInsertParam(EffectSlot slot, FilterParameter param, float value) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_setEffectInsertParam(nativePointer, this, slot.getValue(), param.getValue(), value));
  }

  /**
   * Returns the float straight from native code with no status, unlike the setter, which reports
   * an ErrorCode.
   */
  public float getEffectInsertParam(EffectSlot slot, FilterParameter param) {
    return Audio360JNI.SpatDecoderInterface_getEffectInsertParam(nativePointer, this, slot.getValue(), param.getValue());
  }

  public FilterType getEffectType(EffectSlot slot) {
    return FilterType.fromValue(Audio360JNI.SpatDecoderInterface_getEffectType(nativePointer, this, slot.getValue()));
  }

  public boolean isEffectInsertActive(EffectSlot slot) {
    return Audio360JNI.SpatDecoderInterface_isEffectInsertActive(nativePointer, this, slot.getValue());
  }

  public boolean isEffectInsertBypassed(EffectSlot slot) {
    return Audio360JNI.SpatDecoderInterface_isEffectInsertBypassed(nativePointer, this, slot.getValue());
  }

  public float getReverbSendLevel() {
    return Audio360JNI.SpatDecoderInterface_getReverbSendLevel(nativePointer, this);
  }

  public ErrorCode setReverbSendLevel(float gaindB) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_setReverbSendLevel(nativePointer, this, gaindB));
  }

  public boolean isReverbSendBypassed() {
    return Audio360JNI.SpatDecoderInterface_isReverbSendBypassed(nativePointer, this);
  }

  public ErrorCode bypassReverbSend(boolean bypass) {
    return ErrorCode.fromValue(Audio360JNI.SpatDecoderInterface_bypassReverbSend(nativePointer, this, bypass));
  }

  /**
   * Calls the native overload that has no ramp flag; the three-argument form below passes
   * rampVolumeChange.
   */
  public void setVolume(float leftVal, float rightVal) {
    Audio360JNI.SpatDecoderInterface_setVolume__SWIG_1(nativePointer, this, leftVal, rightVal);
  }

  /**
   * Takes two decibel values, MdB and DdB, while getVolumeDecibels returns a single float.
   */
  public void setVolumeDecibels(float MdB, float DdB) {
    Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_1(nativePointer, this, MdB, DdB);
  }

  public float getVolumeDecibels() {
    return Audio360JNI.SpatDecoderInterface_getVolumeDecibels(nativePointer, this);
  }

  public float getVolume() {
    return Audio360JNI.SpatDecoderInterface_getVolume(nativePointer, this);
  }

  public void setVolume(float leftVal, float rightVal, boolean rampVolumeChange) {
    Audio360JNI.SpatDecoderInterface_setVolume__SWIG_0(nativePointer, this, leftVal, rightVal, rampVolumeChange);
  }

  public void setVolumeDecibels(float MdB, float DdB, boolean rampVolumeChange) {
    Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_0(nativePointer, this, MdB, DdB, rampVolumeChange);
  }

}
