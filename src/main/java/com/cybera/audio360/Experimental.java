/*
 * Wraps a native record of experimental options: the ambisonic render mode, the useFba flag and
 * fbaNumThreads. Accessors pass the stored pointer to Audio360JNI. The constructor owns a new
 * native object, which delete() frees once.
 */
package com.cybera.audio360;

public class Experimental {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Experimental(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Experimental obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public void setAmbisonicRenderer(RenderMode value) {
    // The enum crosses to native code as its int code, and a null value throws
    // NullPointerException. getAmbisonicRenderer maps the returned code back with swigToEnum,
    // which throws IllegalArgumentException for any code other than 0 or 1.
    Audio360JNI.Experimental_ambisonicRenderer_set(swigCPtr, this, value.swigValue());
  }

  public RenderMode getAmbisonicRenderer() {
      return RenderMode.swigToEnum(Audio360JNI.Experimental_ambisonicRenderer_get(swigCPtr, this));
  }

  public void setUseFba(boolean value) {
    Audio360JNI.Experimental_useFba_set(swigCPtr, this, value);
  }

  public boolean isUseFba() {
    return Audio360JNI.Experimental_useFba_get(swigCPtr, this);
  }

  public void setFbaNumThreads(short value) {
    Audio360JNI.Experimental_fbaNumThreads_set(swigCPtr, this, value);
  }

  public short getFbaNumThreads() {
    return Audio360JNI.Experimental_fbaNumThreads_get(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_Experimental(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Experimental() {
    this(Audio360JNI.new_Experimental(), true);
  }

}
