/*
 * Maps audio output devices to native integer codes; each constant takes the next counter value in
 * declaration order, so DEFAULT is 0 and CUSTOM is 1.
 */
package com.cybera.audio360;

/** The audio output device; CUSTOM goes with AudioSettings' customAudioDeviceName. */
public enum AudioDeviceType {
  DEFAULT,
  CUSTOM;

  public final int getValue() { return value; }

  public static AudioDeviceType fromValue(int value) {
    AudioDeviceType[] values = AudioDeviceType.class.getEnumConstants();
    // A value equal to its index is returned directly; otherwise every constant is scanned, and an
    // unknown value throws.
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (AudioDeviceType item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + AudioDeviceType.class + " with value " + value);
  }

  private AudioDeviceType() { this.value = AudioDeviceTypeCounter.nextValue++; }
  private final int value;
  private static class AudioDeviceTypeCounter { private static int nextValue = 0; }
}
