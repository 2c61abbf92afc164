package com.cybera.audio360;

import java.nio.ByteBuffer;

/** Convenience class for decoding audio from an IO stream. */
public class AudioFormatDecoder {
  /**
   * True when this wrapper must free the native decoder. delete() clears it before freeing, so the
   * native delete runs at most once.
   */
  protected transient boolean owned;
  /**
   * Native address of the decoder. It becomes 0 once delete() has run.
   */
  private transient long nativePtr;

  protected AudioFormatDecoder(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * A null decoder yields 0, so callers can pass an absent decoder straight through as a 0
   * pointer.
   */
  protected static long getPointer(AudioFormatDecoder obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /** Get the number of channels in the decoder. */
  public int getNumOfChannels() {
    return Audio360JNI.AudioFormatDecoder_getNumOfChannels(nativePtr, this);
  }

  /** Gets the buffer size per channel (in samples) to pass into \ref decode. */
  public int getMaxBufferSizePerChannel() {
    return Audio360JNI.AudioFormatDecoder_getMaxBufferSizePerChannel(nativePtr, this);
  }

  /** Get the number of samples per channels that this reader has. */
  public long getNumSamplesPerChannel() {
    return Audio360JNI.AudioFormatDecoder_getNumSamplesPerChannel(nativePtr, this);
  }

  /** Get the total samples count for all channels. */
  public long getNumTotalSamples() {
    return Audio360JNI.AudioFormatDecoder_getNumTotalSamples(nativePtr, this);
  }

  /** Gets the output sample rate. */
  public float getOutputSampleRate() {
    return Audio360JNI.AudioFormatDecoder_getOutputSampleRate(nativePtr, this);
  }

  /** Gets the duration per channel in milliseconds. */
  public double getMsPerChannel() {
    return Audio360JNI.AudioFormatDecoder_getMsPerChannel(nativePtr, this);
  }

  public long getSamplePosition() {
    return Audio360JNI.AudioFormatDecoder_getSamplePosition(nativePtr, this);
  }

  /**
   * Frees an owned decoder that was never deleted explicitly. delete() does nothing once the
   * pointer is 0, so an earlier explicit delete makes this harmless.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /** Checks if playback has reached end of stream. */
  public boolean isEndOfStream() {
    return Audio360JNI.AudioFormatDecoder_endOfStream(nativePtr, this);
  }

  public String getName() {
    return Audio360JNI.AudioFormatDecoder_getName(nativePtr, this);
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both reach the native delete. A
   * non-owned pointer is only forgotten, never freed.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        Audio360JNI.delete_AudioFormatDecoder(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /** Flush the decoder and leaves it in a state ready to decode. */
  public void flush() {
    Audio360JNI.AudioFormatDecoder_flush__SWIG_1(nativePtr, this);
  }

  /** Gets the sample rate of the source. */
  public float getSampleRate() {
    return Audio360JNI.AudioFormatDecoder_getSampleRate(nativePtr, this);
  }

  /** Get the original bit depth of the decoder. */
  public int getNumBits() {
    return Audio360JNI.AudioFormatDecoder_getNumBits(nativePtr, this);
  }

  /** Get the channel map of this stream. */
  public ChannelLayout getChannelMap() {
    return ChannelLayout.fromValue(Audio360JNI.AudioFormatDecoder_getChannelMap(nativePtr, this));
  }

  /** Seeks to a specific sample within the stream. */
  public ErrorCode seekToSample(long seekPos) {
    return ErrorCode.fromValue(Audio360JNI.AudioFormatDecoder_seekToSample(nativePtr, this, seekPos));
  }

  /**
   * Decode an amount of samples into the buffer.
   *
   * @param numSamplesPerChannel Maximum amount of frames to read into the buffer.
   */
  public long decode(ByteBuffer data, int numSamplesPerChannel) {
    return Audio360JNI.AudioFormatDecoder_decode(nativePtr, this, data, numSamplesPerChannel);
  }

  /** Query decoder for error after a decoder fails to decode samples. */
  public boolean hasDecoderError() {
    return Audio360JNI.AudioFormatDecoder_decoderError(nativePtr, this);
  }

  /**
   * Flush the decoder and leaves it in a state ready to decode.
   *
   * @param keepSeekPosition Whether to keep the seek position of the decoder.
   */
  public void flush(boolean keepSeekPosition) {
    Audio360JNI.AudioFormatDecoder_flush__SWIG_0(nativePtr, this, keepSeekPosition);
  }

  /** Gets information from the decoder for the given option. */
  public int getInfo(DecoderOption option) {
    // option must be non-null, because getValue() is called on it.
    return Audio360JNI.AudioFormatDecoder_getInfo(nativePtr, this, option.getValue());
  }

  /**
   * Create a new decoder for a file.
   *
   * @param name Filepath of the file to read.
   * @param numSecondsToBuffer Number of seconds to hold in the buffer.
   * @param outputSampleRate The sample rate to read out data.
   * @return Returns null if the decoder could not be created.
   */
  public static AudioFormatDecoder create(String name, int numSecondsToBuffer, float outputSampleRate) {
    long cPtr = Audio360JNI.AudioFormatDecoder_create__SWIG_0(name, numSecondsToBuffer, outputSampleRate);
    // A 0 result means creation failed and null is returned. A file-based decoder is owned, so
    // delete() frees it.
    return (cPtr == 0) ? null : new AudioFormatDecoder(cPtr, true);
  }

  /**
   * Create a new decoder for a file.
   *
   * @param name Filepath of the file to read.
   * @param numSecondsToBuffer Number of seconds to hold in the buffer.
   * @return Returns null if the decoder could not be created.
   */
  public static AudioFormatDecoder create(String name, int numSecondsToBuffer) {
    long cPtr = Audio360JNI.AudioFormatDecoder_create__SWIG_1(name, numSecondsToBuffer);
    return (cPtr == 0) ? null : new AudioFormatDecoder(cPtr, true);
  }

  public static AudioFormatDecoder create(IOStream stream, boolean shouldResample, int numSeconds, float outputSampleRate) {
    long cPtr = Audio360JNI.AudioFormatDecoder_create__SWIG_2(IOStream.getCPtr(stream), stream, shouldResample, numSeconds, outputSampleRate);
    // A decoder built on an IOStream is owned, so delete() frees the native decoder.
    return (cPtr == 0) ? null : new AudioFormatDecoder(cPtr, true);
  }

  public static AudioFormatDecoder create(IOStream stream, boolean shouldResample, int numSeconds) {
    long cPtr = Audio360JNI.AudioFormatDecoder_create__SWIG_3(IOStream.getCPtr(stream), stream, shouldResample, numSeconds);
    return (cPtr == 0) ? null : new AudioFormatDecoder(cPtr, true);
  }

  /** Enum containing various options for retrieving general information from a decoder. */
  public enum DecoderOption {
    /** Number of samples to skip from the start of the file. */
    PRE_SKIP;

    public final int getValue() {
      return value;
    }

    /**
     * The fast path assumes constants numbered 0..n-1 in declaration order. The scan handles any
     * other numbering, and an unknown value throws IllegalArgumentException. PRE_SKIP is 0, so
     * fromValue(0) takes the fast path.
     */
    public static DecoderOption fromValue(int value) {
      DecoderOption[] values = DecoderOption.class.getEnumConstants();
      if (value < values.length && value >= 0 && values[value].value == value) {
        return values[value];
      }
      for (DecoderOption e : values) {
        if (e.value == value) {
          return e;
        }
      }
      throw new IllegalArgumentException("No enum " + DecoderOption.class + " with value " + value);
    }

    /**
     * Each constant takes the counter value and bumps it, so numbering starts at 0 and rises by
     * one.
     */
    private DecoderOption() {
      this.value = DecoderOptionCounter.nextValue++;
    }

    /**
     * An explicit value resets the counter, so the next constant gets value + 1. For example, 5
     * makes the next one 6.
     */
    private DecoderOption(int value) {
      this.value = value;
      DecoderOptionCounter.nextValue = value + 1;
    }

    private DecoderOption(DecoderOption swigEnum) {
      this.value = swigEnum.value;
      DecoderOptionCounter.nextValue = this.value+1;
    }

    private final int value;
    /**
     * Java forbids enum constructors from reading the enum's own static fields, so the counter
     * lives in this nested class.
     */
    private static class DecoderOptionCounter {
      private static int nextValue = 0;
    }
  }
}
