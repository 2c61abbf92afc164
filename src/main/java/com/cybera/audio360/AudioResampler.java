/*
 * Wraps a native audio resampler behind a long pointer. create returns null when the native side
 * yields 0 and otherwise an owning wrapper. Every other method forwards nativePtr and this to
 * Audio360JNI. delete frees the native object, and finalize calls delete as a fallback.
 */
package com.cybera.audio360;

import java.nio.ByteBuffer;

public class AudioResampler {
  private transient long nativePtr;
  /**
   * Set only by the constructor and cleared by delete, so the native object is freed at most once.
   */
  protected transient boolean owned;

  protected AudioResampler(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getPointer(AudioResampler obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public double getRatio() {
    return Audio360JNI.AudioResampler_getRatio(nativePtr, this);
  }

  public void reset() {
    Audio360JNI.AudioResampler_reset(nativePtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getNumChannels() {
    return Audio360JNI.AudioResampler_getNumChannels(nativePtr, this);
  }

  public float getInputSampleRate() {
    return Audio360JNI.AudioResampler_getInputSampleRate(nativePtr, this);
  }

  public float getOutputSampleRate() {
    return Audio360JNI.AudioResampler_getOutputSampleRate(nativePtr, this);
  }

  public ResamplerQuality getQuality() {
    return ResamplerQuality.fromValue(Audio360JNI.AudioResampler_getQuality(nativePtr, this));
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both pass the checks; a non-owned
   * wrapper just zeroes its pointer.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        Audio360JNI.delete_AudioResampler(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public long process(ByteBuffer inBuffer, long inFrames, ByteBuffer outBuffer, long outFrames, boolean interpolating) {
    return Audio360JNI.AudioResampler_process(nativePtr, this, inBuffer, inFrames, outBuffer, outFrames, interpolating);
  }

  public void setRatio(double ratio) {
    Audio360JNI.AudioResampler_setRatio(nativePtr, this, ratio);
  }

  public static AudioResampler create(long numOfChannels, float inputSampleRate, float outputSampleRate, long maxFrameSize, ResamplerQuality quality) {
    long cPtr = Audio360JNI.AudioResampler_create(numOfChannels, inputSampleRate, outputSampleRate, maxFrameSize, quality.getValue());
    return (cPtr == 0) ? null : new AudioResampler(cPtr, true);
  }

  /**
   * Constants take values in declaration order from a shared counter, so OPTIMAL is 0 and FAST is
   * 1.
   */
  public static enum ResamplerQuality {
    OPTIMAL,
    FAST;

    public final int getValue() {
      return value;
    }

    /**
     * Tries index value first, so 1 gives FAST directly; otherwise it scans all constants and
     * throws for an unknown value such as 2.
     */
    public static ResamplerQuality fromValue(int value) {
      ResamplerQuality[] values = ResamplerQuality.class.getEnumConstants();
      if (value < values.length && value >= 0 && values[value].value == value) {
        return values[value];
      }
      for (ResamplerQuality e : values) {
        if (e.value == value) {
          return e;
        }
      }
      throw new IllegalArgumentException("No enum " + ResamplerQuality.class + " with value " + value);
    }

    private ResamplerQuality() {
      this.value = ResamplerQualityCounter.nextValue++;
    }

    private ResamplerQuality(int value) {
      this.value = value;
      ResamplerQualityCounter.nextValue = value + 1;
    }

    private ResamplerQuality(ResamplerQuality swigEnum) {
      this.value = swigEnum.value;
      ResamplerQualityCounter.nextValue = this.value+1;
    }

    private final int value;
    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * static fields.
     */
    private static class ResamplerQualityCounter {
      private static int nextValue = 0;
    }
  }
}
