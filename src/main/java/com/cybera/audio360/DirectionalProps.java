/*
 * Wraps a native pair of directional values, an effect level and a cone area, that are read and
 * written through JNI calls on the stored address. Both public constructors allocate an owned
 * native object, and dispose deletes it only when owned, then zeroes the address.
 */
package com.cybera.audio360;

public class DirectionalProps {
  protected transient boolean owned;
  private transient long nativePointer;
  protected DirectionalProps(long pointer, boolean owned) {
    this.owned = owned;
    this.nativePointer = pointer;
  }

  protected static long getPointer(DirectionalProps obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  @SuppressWarnings("deprecation")
    protected void finalize() {
    dispose();
  }

  public synchronized void dispose() {
    if (this.nativePointer != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_DirectionalProps(nativePointer);
      }
      this.nativePointer = 0;
    }
  }

  public DirectionalProps() {
    this(Audio360JNI.new_DirectionalProps__SWIG_0(), true);
  }

  /**
   * Passes both values to the native constructor as given; nothing on the Java side checks a
   * range.
   */
  public DirectionalProps(float effectLevel, float coneArea) {
    this(Audio360JNI.new_DirectionalProps__SWIG_1(effectLevel, coneArea), true);
  }

  public float getEffectLevel() {
    return Audio360JNI.DirectionalProps_effectLevel_get(nativePointer, this);
  }

  public void setEffectLevel(float effectLevel) {
    Audio360JNI.DirectionalProps_effectLevel_set(nativePointer, this, effectLevel);
  }

  public float getConeArea() {
    return Audio360JNI.DirectionalProps_coneArea_get(nativePointer, this);
  }

  public void setConeArea(float coneArea) {
    Audio360JNI.DirectionalProps_coneArea_set(nativePointer, this, coneArea);
  }

  /**
   * Writes both fields in a single JNI call rather than through the two separate setters.
   */
  public void setProps(float effectLevel, float coneArea) {
    Audio360JNI.DirectionalProps_set(nativePointer, this, effectLevel, coneArea);
  }

}
