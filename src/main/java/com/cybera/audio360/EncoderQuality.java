/*
 * Maps encoder quality levels to the integers passed to the native encoder, numbered by a counter
 * in declaration order from LOW at 0 to VERY_HIGH at 3.
 */
package com.cybera.audio360;

/** Enum used to set different quality parameters. */
public enum EncoderQuality {
  LOW,
  MEDIUM,
  HIGH,
  VERY_HIGH;

  public final int getValue() {
    return value;
  }

  /**
   * Checks index value first, then scans, and throws IllegalArgumentException for values outside 0
   * to 3.
   */
  public static EncoderQuality fromValue(int value) {
    EncoderQuality[] values = EncoderQuality.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value) {
      return values[value];
    }
    for (EncoderQuality e : values) {
      if (e.value == value) {
        return e;
      }
    }
    throw new IllegalArgumentException("No enum " + EncoderQuality.class + " with value " + value);
  }

  private EncoderQuality() {
    this.value = EncoderQualityCounter.nextValue++;
  }

  private EncoderQuality(int value) {
    this.value = value;
    EncoderQualityCounter.nextValue = value + 1;
  }

  private EncoderQuality(EncoderQuality swigEnum) {
    this.value = swigEnum.value;
    EncoderQualityCounter.nextValue = this.value+1;
  }

  private final int value;
  private static class EncoderQualityCounter {
    private static int nextValue = 0;
  }
}
