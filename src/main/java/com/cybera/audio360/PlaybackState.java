/*
 * Lists source playback states with integer values taken from a counter in declaration order:
 * PLAYING 0, PAUSED 1, STOPPED 2, INVALID 3.
 */
package com.cybera.audio360;

/** Playback state of a source. */
public enum PlaybackState {
  /** The playback state is playing. */
  PLAYING,
  /** The playback state is paused. */
  PAUSED,
  /** The playback state is stopped. */
  STOPPED,
  /** Error state. */
  INVALID;

  public final int getValue() {
    return value;
  }

  /**
   * Returns the constant at index value when its value matches, so 2 gives STOPPED; otherwise it
   * scans, and -1 or 4 throws IllegalArgumentException.
   */
  public static PlaybackState fromValue(int value) {
    PlaybackState[] values = PlaybackState.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value) {
      return values[value];
    }
    for (PlaybackState e : values) {
      if (e.value == value) {
        return e;
      }
    }
    throw new IllegalArgumentException("No enum " + PlaybackState.class + " with value " + value);
  }

  private PlaybackState() {
    this.value = PlaybackStateCounter.nextValue++;
  }

  private PlaybackState(int value) {
    this.value = value;
    PlaybackStateCounter.nextValue = value + 1;
  }

  private PlaybackState(PlaybackState swigEnum) {
    this.value = swigEnum.value;
    PlaybackStateCounter.nextValue = this.value+1;
  }

  private final int value;
  /**
   * Nested because enum constructors may not touch the enum's own static fields.
   */
  private static class PlaybackStateCounter {
    private static int nextValue = 0;
  }
}
