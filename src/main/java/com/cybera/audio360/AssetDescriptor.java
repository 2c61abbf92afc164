/*
 * Wraps a native asset descriptor through the pointer in swigCPtr. Each getter and setter passes
 * that pointer and this wrapper to Audio360JNI. delete() frees the native object only when
 * swigCMemOwn is set, then zeroes the pointer so that later calls do nothing. The public
 * constructors create owned native objects, and finalize() calls delete() as a fallback.
 */
package com.cybera.audio360;

/**
 * Describes the offset of an asset in bytes and its length
 */
public class AssetDescriptor {
  /**
   * Native address of the wrapped object, or 0 once delete() has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AssetDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AssetDescriptor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setOffsetInBytes(long value) {
    Audio360JNI.AssetDescriptor_offsetInBytes_set(swigCPtr, this, value);
  }

  public long getOffsetInBytes() {
    return Audio360JNI.AssetDescriptor_offsetInBytes_get(swigCPtr, this);
  }

  public void setLengthInBytes(long value) {
    Audio360JNI.AssetDescriptor_lengthInBytes_set(swigCPtr, this, value);
  }

  public long getLengthInBytes() {
    return Audio360JNI.AssetDescriptor_lengthInBytes_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_AssetDescriptor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AssetDescriptor() {
    this(Audio360JNI.new_AssetDescriptor__SWIG_0(), true);
  }

  public AssetDescriptor(long offsetInBytes, long lengthInBytes) {
    this(Audio360JNI.new_AssetDescriptor__SWIG_1(offsetInBytes, lengthInBytes), true);
  }

}
