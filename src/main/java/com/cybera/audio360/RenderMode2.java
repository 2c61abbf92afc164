/*
 * Two render modes, AMBISONICS as 0 and BINAURAL as 1, numbered by declaration order. fromValue
 * throws IllegalArgumentException for any other integer.
 */
package com.cybera.audio360;

public enum RenderMode2 {
  AMBISONICS,
  BINAURAL;

  public final int getValue() { return value; }

  public static RenderMode2 fromValue(int value) {
    RenderMode2[] values = RenderMode2.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (RenderMode2 item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + RenderMode2.class + " with value " + value);
  }

  /**
   * The private counter class is named RenderModeCounter although the enum is RenderMode2; only
   * this enum uses it.
   */
  private RenderMode2() { this.value = RenderModeCounter.nextValue++; }
  private RenderMode2(int value) { this.value = value; RenderModeCounter.nextValue = value+1; }
  private RenderMode2(RenderMode2 swigEnum) { this.value = swigEnum.value; RenderModeCounter.nextValue = this.value+1; }
  private final int value;
  private static class RenderModeCounter { private static int nextValue = 0; }
}
