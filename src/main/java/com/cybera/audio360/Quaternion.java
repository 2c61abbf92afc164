/*
 * Wraps a native quaternion that is either owned, when allocated by a constructor or factory, or
 * borrowed, when its address is given to the protected constructor. Instance methods read, write
 * or transform the native value through JNI. Each static helper wraps its native result as a new
 * owned Quaternion or Vector3, so that object's dispose or finalizer deletes it.
 */
package com.cybera.audio360;

public class Quaternion {
  protected transient boolean owned;
  private transient long nativePointer;
  protected Quaternion(long pointer, boolean owned) {
    this.owned = owned;
    this.nativePointer = pointer;
  }

  protected static long getPointer(Quaternion obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  @SuppressWarnings("deprecation")
    protected void finalize() {
    dispose();
  }

  /**
   * Deletes only when owned. A borrowed wrapper just forgets its address, and later calls on
   * either kind pass address 0 to native code.
   */
  public synchronized void dispose() {
    if (this.nativePointer != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_TBQuat(nativePointer);
      }
      this.nativePointer = 0;
    }
  }

  public Quaternion() {
    this(Audio360JNI.new_TBQuat__SWIG_0(), true);
  }

  public Quaternion(float w, float x, float y, float z) {
    this(Audio360JNI.new_TBQuat__SWIG_1(w, x, y, z), true);
  }

  /**
   * Passes in's address to the native constructor and owns the newly allocated result.
   */
  public Quaternion(Quaternion in) {
    this(Audio360JNI.new_TBQuat__SWIG_2(Quaternion.getPointer(in), in), true);
  }

  /**
   * Wraps the native result as a new owned Quaternion. normalise, by contrast, returns nothing and
   * acts on this object's native value.
   */
  public Quaternion inverted() {
    return new Quaternion(Audio360JNI.TBQuat_invert(nativePointer, this), true);
  }

  public void normalise() {
    Audio360JNI.TBQuat_normalise(nativePointer, this);
  }

  public void setW(float w) {
    Audio360JNI.TBQuat_w_set(nativePointer, this, w);
  }

  public float getW() {
    return Audio360JNI.TBQuat_w_get(nativePointer, this);
  }

  public void setX(float x) {
    Audio360JNI.TBQuat_x_set(nativePointer, this, x);
  }

  public float getX() {
    return Audio360JNI.TBQuat_x_get(nativePointer, this);
  }

  public void setY(float y) {
    Audio360JNI.TBQuat_y_set(nativePointer, this, y);
  }

  public float getY() {
    return Audio360JNI.TBQuat_y_get(nativePointer, this);
  }

  public void setZ(float z) {
    Audio360JNI.TBQuat_z_set(nativePointer, this, z);
  }

  public float getZ() {
    return Audio360JNI.TBQuat_z_get(nativePointer, this);
  }

  @Override
  public String toString() {
    return Audio360JNI.TBQuat_toString__SWIG_1(nativePointer, this);
  }

  /**
   * Passes numDigits to one native toString overload; toString uses the overload that takes no
   * digit count.
   */
  public String format(int numDigits) {
    return Audio360JNI.TBQuat_toString__SWIG_0(nativePointer, this, numDigits);
  }

  /**
   * Arguments come in x, y, z, w order, unlike the w, x, y, z order of the four-float constructor.
   */
  public static Quaternion fromOpenGL(float x, float y, float z, float w) {
    return new Quaternion(Audio360JNI.TBQuat_convertFromOpenGLQuaternion(x, y, z, w), true);
  }

  public static Quaternion identity() {
    return new Quaternion(Audio360JNI.TBQuat_identity(), true);
  }

  public static Quaternion random() {
    return new Quaternion(Audio360JNI.TBQuat_generateRandomQuat(), true);
  }

  /**
   * A null argument reaches native code as address 0 through getPointer.
   */
  public static Quaternion multiplyUnnormalised(Quaternion qA, Quaternion qB) {
    return new Quaternion(Audio360JNI.TBQuat_quatProductUnNormalised(Quaternion.getPointer(qA), qA, Quaternion.getPointer(qB), qB), true);
  }

  /**
   * Both rotate helpers return a new owned Vector3 built from the native result.
   */
  public static Vector3 rotateVector(Quaternion q, Vector3 vec) {
    return new Vector3(Audio360JNI.TBQuat_rotateVectorByQuat(Quaternion.getPointer(q), q, Vector3.getCPtr(vec), vec), true);
  }

  public static Vector3 antiRotateVector(Quaternion q, Vector3 vec) {
    return new Vector3(Audio360JNI.TBQuat_antiRotateVectorByQuat(Quaternion.getPointer(q), q, Vector3.getCPtr(vec), vec), true);
  }

  public static Vector3 getForward(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getForwardFromQuat(Quaternion.getPointer(q), q), true);
  }

  public static Vector3 getRight(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getRightFromQuat(Quaternion.getPointer(q), q), true);
  }

  public static Vector3 getUp(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getUpFromQuat(Quaternion.getPointer(q), q), true);
  }

  /**
   * Returns the angles packed into a new owned Vector3.
   */
  public static Vector3 getEulerAngles(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getEulerAnglesFromQuat(Quaternion.getPointer(q), q), true);
  }

  public static Quaternion fromForwardAndUp(Vector3 forward, Vector3 up) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromForwardAndUpVectors(Vector3.getCPtr(forward), forward, Vector3.getCPtr(up), up), true);
  }

  public static Quaternion fromMatrix(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromMatrix(m00, m01, m02, m10, m11, m12, m20, m21, m22), true);
  }

  /**
   * Parameters go to the native call in the order pitch, yaw, roll.
   */
  public static Quaternion fromEulerAngles(float pitch, float yaw, float roll) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromEulerAngles(pitch, yaw, roll), true);
  }

  public static Quaternion fromToRotation(Vector3 vec1, Vector3 vec2) {
    return new Quaternion(Audio360JNI.TBQuat_getFromToQuatRotation(Vector3.getCPtr(vec1), vec1, Vector3.getCPtr(vec2), vec2), true);
  }

}
