/*
 * Base class for callbacks from native code: subclasses implement onEvent. The constructor creates
 * the native listener and registers this object with it through EventListener_director_connect.
 * releaseOwnership and takeOwnership flip swigCMemOwn and tell the native side, and that flag
 * decides whether delete() frees the native listener.
 */
package com.cybera.audio360;

public abstract class EventListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /** Gives up ownership of the native object and releases this wrapper. */
  protected void disconnectDirector() {
    swigCMemOwn = false;
    delete();
  }

  public abstract void onEvent(EventType eventType);

  public void releaseOwnership() {
    swigCMemOwn = false;
    Audio360JNI.EventListener_change_ownership(this, swigCPtr, false);
  }

  public void takeOwnership() {
    swigCMemOwn = true;
    Audio360JNI.EventListener_change_ownership(this, swigCPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_EventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EventListener() {
    this(Audio360JNI.new_EventListener(), true);
    Audio360JNI.EventListener_director_connect(this, swigCPtr, true, true);
  }

}
