package com.cybera.audio360;

import java.nio.ByteBuffer;

/** Convenience class for encoding audio to an IO stream. */
public class AudioFormatEncoder {
  /**
   * True when delete() must free the native encoder. It is cleared before the free, so the free
   * happens once.
   */
  protected transient boolean owned;
  private transient long nativePtr;

  protected AudioFormatEncoder(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getPointer(AudioFormatEncoder obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees an owned encoder that was never deleted. A repeat after delete() does nothing because
   * the pointer is already 0.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /** Gets the maximum buffer size of the encoder. */
  public long getMaxBufferSize() {
    return Audio360JNI.AudioFormatEncoder_getMaxBufferSize(nativePtr, this);
  }

  /** Gets the audio format of the writer. */
  public AudioFormat getAudioFormat() {
    return AudioFormat.fromValue(Audio360JNI.AudioFormatEncoder_getAudioFormat(nativePtr, this));
  }

  /** Gets the number of channels in the encoder. */
  public int getNumOfChannels() {
    return Audio360JNI.AudioFormatEncoder_getNumOfChannels(nativePtr, this);
  }

  /** Gets the output sample rate. */
  public float getOutputSampleRate() {
    return Audio360JNI.AudioFormatEncoder_getOutputSampleRate(nativePtr, this);
  }

  /**
   * Synchronized so concurrent delete and finalize cannot free twice. The pointer is reset to 0
   * whether or not the encoder was owned.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        Audio360JNI.delete_AudioFormatEncoder(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public ErrorCode getQualityIndex(int[] qualityIndex) {
    return ErrorCode.fromValue(Audio360JNI.AudioFormatEncoder_getQualityIndex(nativePtr, this, qualityIndex));
  }

  /**
   * Encodes the given number of frames from the input buffer.
   *
   * @param frameCount Number of frames to write to the stream.
   * @param finalize Finalize the output stream.
   * @return Returns number of samples encoded.
   */
  public long encode(ByteBuffer input, long frameCount, boolean finalize) {
    return Audio360JNI.AudioFormatEncoder_encode(nativePtr, this, input, frameCount, finalize);
  }

  public ErrorCode getBitRate(int[] bitrate) {
    return ErrorCode.fromValue(Audio360JNI.AudioFormatEncoder_getBitRate(nativePtr, this, bitrate));
  }

  /**
   * in must be non-null, because its getValue() is read before the native call.
   */
  public static ErrorCode getBitRateForQualityIndex(AudioFormat in, int qualityIndex, int[] bitRate) {
    return ErrorCode.fromValue(Audio360JNI.AudioFormatEncoder_getBitRateForQualityIndex(in.getValue(), qualityIndex, bitRate));
  }

  public static ErrorCode getIndexForQuality(AudioFormat in, EncoderQuality quality, int[] qualityIndex) {
    return ErrorCode.fromValue(Audio360JNI.AudioFormatEncoder_getIndexForQuality(in.getValue(), quality.getValue(), qualityIndex));
  }

  /**
   * Create a new encoder for a file.
   *
   * @param stream IO stream to write to.
   * @param format Desired format to write data as.
   * @param sampleRate Sample rate that data will be written at.
   * @param bitRate Target bitrate for compressed formats.
   * @param ambiOrder Ambisonic order that the source contains.
   */
  public static AudioFormatEncoder create(IOStream stream, AudioFormat format, float sampleRate, float bitRate, long ambiOrder, int numChannels, EncoderQuality quality) {
    // Unlike a stream-based decoder, the encoder on a stream is owned here and freed by delete().
    // A 0 result means failure and gives null.
    long cPtr = Audio360JNI.AudioFormatEncoder_create(IOStream.getCPtr(stream), stream, format.getValue(), sampleRate, bitRate, ambiOrder, numChannels, quality.getValue());
    return (cPtr == 0) ? null : new AudioFormatEncoder(cPtr, true);
  }
}
