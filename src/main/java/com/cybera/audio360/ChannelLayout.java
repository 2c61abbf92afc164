/*
 * Lists the channel layouts passed to native code as integers. Each constant's integer is its
 * declaration index, from TBE_8_2 at 0 to INVALID at 30, so inserting or reordering constants
 * changes the numbers sent across JNI.
 */
package com.cybera.audio360;

public enum ChannelLayout {
  TBE_8_2,
  TBE_8,
  TBE_6_2,
  TBE_6,
  TBE_4_2,
  TBE_4,
  TBE_8_PAIR0,
  TBE_8_PAIR1,
  TBE_8_PAIR2,
  TBE_8_PAIR3,
  TBE_CHANNEL0,
  TBE_CHANNEL1,
  TBE_CHANNEL2,
  TBE_CHANNEL3,
  TBE_CHANNEL4,
  TBE_CHANNEL5,
  TBE_CHANNEL6,
  TBE_CHANNEL7,
  HEADLOCKED_STEREO,
  HEADLOCKED_CHANNEL0,
  HEADLOCKED_CHANNEL1,
  AMBIX_4,
  AMBIX_4_2,
  AMBIX_9,
  AMBIX_9_2,
  AMBIX_16,
  AMBIX_16_2,
  MONO,
  STEREO,
  UNKNOWN,
  INVALID;

  public final int getValue() { return value; }

  /**
   * Tries the constant at index value first, then scans every constant, and throws
   * IllegalArgumentException when none matches. For example, 28 returns STEREO on the first check
   * and -1 throws.
   */
  public static ChannelLayout fromValue(int value) {
    ChannelLayout[] values = ChannelLayout.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (ChannelLayout item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + ChannelLayout.class + " with value " + value);
  }

  private ChannelLayout() { this.value = ChannelLayoutCounter.nextValue++; }
  private ChannelLayout(int value) { this.value = value; ChannelLayoutCounter.nextValue = value+1; }
  private ChannelLayout(ChannelLayout swigEnum) { this.value = swigEnum.value; ChannelLayoutCounter.nextValue = this.value+1; }
  private final int value;
  private static class ChannelLayoutCounter { private static int nextValue = 0; }
}
