package com.cybera.audio360;

/**
 * Formats an encoder writes; no caller names one. WAV stands for the uncompressed ones, OPUS for
 * the compressed ones that take a bit rate.
 */
public enum AudioFormat {
  WAV,
  OPUS;

  public final int getValue() { return value; }

  public static AudioFormat fromValue(int value) {
    AudioFormat[] values = AudioFormat.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (AudioFormat item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + AudioFormat.class + " with value " + value);
  }

  private AudioFormat() { this.value = AudioFormatCounter.nextValue++; }
  private final int value;
  private static class AudioFormatCounter { private static int nextValue = 0; }
}
