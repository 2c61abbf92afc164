/*
 * Wraps a native byte stream over a file or a memory buffer. The static factories ask native code
 * for a stream and return an owned wrapper, or null when the native pointer is 0, so callers must
 * check for null before use. Instance methods query and move the position, report readiness and
 * end of stream, and move bytes through direct ByteBuffers. delete() frees the native stream once.
 */
package com.cybera.audio360;

import java.nio.ByteBuffer;

public class IOStream  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IOStream(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IOStream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Open modes pass to native code as codes 0 to 2 in declaration order through swigValue().
   */
  public enum OpenMode {
    READ_BINARY,
    WRITE_BINARY,
    READ_WRITE_BINARY;

    public final int swigValue() {
      return swigValue;
    }

    public static OpenMode swigToEnum(int swigValue) {
      OpenMode[] swigValues = OpenMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (OpenMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + OpenMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private OpenMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private OpenMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private OpenMode(OpenMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Passes the descriptor both as its native pointer, which is 0 when it is null, and as the Java
   * object. The two-argument overload passes no descriptor at all.
   */
  public static IOStream createFileStream(String filepath, OpenMode mode, AssetDescriptor descriptor) {
    long cPtr = Audio360JNI.IOStream_createFileStream__SWIG_0(filepath, mode.swigValue(), AssetDescriptor.getCPtr(descriptor), descriptor);
    return (cPtr == 0) ? null : new IOStream(cPtr, true);
  }

  public static IOStream createFileStream(String filepath, OpenMode mode) {
    long cPtr = Audio360JNI.IOStream_createFileStream__SWIG_1(filepath, mode.swigValue());
    return (cPtr == 0) ? null : new IOStream(cPtr, true);
  }

  /**
   * The data pointer comes from AudioEffectHandle.getPointer. dataLen and the optional
   * streamBufferLen go through as given, and the shorter overload leaves the buffer length to
   * native code.
   */
  public static IOStream createMemoryStream(AudioEffectHandle dataPtr, long dataLen, long streamBufferLen) {
    long cPtr = Audio360JNI.IOStream_createMemoryStream__SWIG_0(AudioEffectHandle.getPointer(dataPtr), dataLen, streamBufferLen);
    return (cPtr == 0) ? null : new IOStream(cPtr, true);
  }

  public static IOStream createMemoryStream(AudioEffectHandle dataPtr, long dataLen) {
    long cPtr = Audio360JNI.IOStream_createMemoryStream__SWIG_1(AudioEffectHandle.getPointer(dataPtr), dataLen);
    return (cPtr == 0) ? null : new IOStream(cPtr, true);
  }

  public long getPosition() {
    return Audio360JNI.IOStream_getPosition(swigCPtr, this);
  }

  public int getFD() {
    return Audio360JNI.IOStream_getFD(swigCPtr, this);
  }

  public long getSize() {
    return Audio360JNI.IOStream_getSize(swigCPtr, this);
  }

  public boolean isReady() {
    return Audio360JNI.IOStream_ready(swigCPtr, this);
  }

  public boolean canSeek() {
    return Audio360JNI.IOStream_canSeek(swigCPtr, this);
  }

  public boolean setPosition(long offset) {
    return Audio360JNI.IOStream_setPosition__SWIG_0(swigCPtr, this, offset);
  }

  /**
   * mode is a raw int handed to native code; the one-argument overload omits it.
   */
  public boolean setPosition(long offset, int mode) {
    return Audio360JNI.IOStream_setPosition__SWIG_1(swigCPtr, this, offset, mode);
  }

  public boolean isEndOfStream() {
    return Audio360JNI.IOStream_endOfStream(swigCPtr, this);
  }

  /**
   * The assert runs only when assertions are enabled. Native code works on the buffer's direct
   * memory, so a heap buffer must not be passed. The native count is returned unchanged.
   */
  public long read(ByteBuffer buffer, long size) {
      assert buffer.isDirect() : "Buffer must be allocated direct.";
    {
      return Audio360JNI.IOStream_read(swigCPtr, this, buffer, size);
    }
  }

  public long write(ByteBuffer buffer, long size) {
        assert buffer.isDirect() : "Buffer must be allocated direct.";
    {
      return Audio360JNI.IOStream_write(swigCPtr, this, buffer, size);
    }
  }

  public int pushBackByte(int byteValue) {
    return Audio360JNI.IOStream_pushBackByte(swigCPtr, this, byteValue);
  }

  /**
   * Streams from the factories are owned, so delete() or finalize() frees the native stream. A
   * second call finds the pointer at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_IOStream(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
