/*
 * Wraps a native three-component vector. Accessors and instance methods work on this object's
 * handle, and static helpers take wrappers whose handles come from getCPtr, which maps null to 0.
 * Helpers that return a vector wrap the native result with ownership, so it is freed by delete or
 * finalization. Helpers returning void, such as normalise and clampMagnitude, have no result to
 * return, so any effect can only show through the vector passed in.
 */
package com.cybera.audio360;

public class Vector3 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Vector3(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null argument reaches native code as a 0 handle.
   */
  protected static long getCPtr(Vector3 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native vector only when this wrapper owns it and resets the handle so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_TBVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(float value) {
    Audio360JNI.TBVector_x_set(swigCPtr, this, value);
  }

  public float getX() {
    return Audio360JNI.TBVector_x_get(swigCPtr, this);
  }

  public void setY(float value) {
    Audio360JNI.TBVector_y_set(swigCPtr, this, value);
  }

  public float getY() {
    return Audio360JNI.TBVector_y_get(swigCPtr, this);
  }

  public void setZ(float value) {
    Audio360JNI.TBVector_z_set(swigCPtr, this, value);
  }

  public float getZ() {
    return Audio360JNI.TBVector_z_get(swigCPtr, this);
  }

  public static Vector3 crossProduct(Vector3 lhs, Vector3 rhs) {
    // The result is a new wrapper that owns its native vector, separate from both inputs.
    return new Vector3(Audio360JNI.TBVector_CrossProduct(getCPtr(lhs), lhs, getCPtr(rhs), rhs), true);
  }

  public static float dotProduct(Vector3 lhs, Vector3 rhs) {
    return Audio360JNI.TBVector_DotProduct(getCPtr(lhs), lhs, getCPtr(rhs), rhs);
  }

  public static float angle(Vector3 lhs, Vector3 rhs) {
    return Audio360JNI.TBVector_Angle(getCPtr(lhs), lhs, getCPtr(rhs), rhs);
  }

  public Vector3() {
    // Allocates and owns a native vector; the three constructors map to separate native overloads.
    this(Audio360JNI.new_TBVector__SWIG_0(), true);
  }

  public Vector3(float in) {
    this(Audio360JNI.new_TBVector__SWIG_2(in), true);
  }

  public Vector3(float inX, float inY, float inZ) {
    this(Audio360JNI.new_TBVector__SWIG_1(inX, inY, inZ), true);
  }

  public void set(float x_, float y_, float z_) {
    Audio360JNI.TBVector_set(swigCPtr, this, x_, y_, z_);
  }

  public float getMaxVal() {
    return Audio360JNI.TBVector_max_val(swigCPtr, this);
  }

  public float getMinVal() {
    return Audio360JNI.TBVector_min_val(swigCPtr, this);
  }

  public static float magSquared(Vector3 vect) {
    return Audio360JNI.TBVector_magSquared(getCPtr(vect), vect);
  }

  public static float magnitude(Vector3 vect) {
    return Audio360JNI.TBVector_magnitude(getCPtr(vect), vect);
  }

  public static Vector3 zero() {
    // Each call returns a new wrapper that owns its native result, as do up and forward.
    return new Vector3(Audio360JNI.TBVector_zero(), true);
  }

  public static Vector3 up() {
    return new Vector3(Audio360JNI.TBVector_up(), true);
  }

  public static Vector3 forward() {
    return new Vector3(Audio360JNI.TBVector_forward(), true);
  }

  public static Vector3 fromAziEle(float azimuth, float elevation) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromAziEle(azimuth, elevation), true);
  }

  public static Vector3 fromAziEleDist(float azimuth, float elevation, float distance) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromAziEleDist(azimuth, elevation, distance), true);
  }

  public static Vector3 fromEuler(Vector3 euler) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromEuler(getCPtr(euler), euler), true);
  }

  public static void rotateByVectors(Vector3 vect, Vector3 yaw, Vector3 euler) {
    // Returns nothing, so any change it makes can only be seen through the vectors passed in.
    Audio360JNI.TBVector_rotateByVectors(getCPtr(vect), vect, getCPtr(yaw), yaw, getCPtr(euler), euler);
  }

  public static void normalise(Vector3 vect) {
    Audio360JNI.TBVector_normalise(getCPtr(vect), vect);
  }

  public void abs() {
    // Unlike most helpers here, this is an instance method that works on this vector's own handle.
    Audio360JNI.TBVector_abs__SWIG_0(swigCPtr, this);
  }

  public static Vector3 projectOntoPlane(Vector3 vect, Vector3 normal) {
    // Returns a new owned vector.
    return new Vector3(Audio360JNI.TBVector_projectOntoPlane(getCPtr(vect), vect, getCPtr(normal), normal), true);
  }

  public static void clampMagnitude(Vector3 vect, float maxVal) {
    Audio360JNI.TBVector_clampMagnitude(getCPtr(vect), vect, maxVal);
  }

  @Override
  public String toString() {
    // Uses the native default formatting; format chooses the number of decimals instead.
    return Audio360JNI.TBVector_toString__SWIG_1(swigCPtr, this);
  }

  public String format(int numDecimals) {
    return Audio360JNI.TBVector_toString__SWIG_0(swigCPtr, this, numDecimals);
  }

}
