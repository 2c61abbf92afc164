/*
 * Two output targets, INTERNAL as 0 and EXTERNAL as 1, using the same integer mapping as the other
 * enums in this package. fromValue indexes straight in for 0 or 1 and throws
 * IllegalArgumentException for any other value.
 */
package com.cybera.audio360;

public enum OutputLocation {
  INTERNAL,
  EXTERNAL;

  public final int getValue() { return value; }

  /**
   * The index check and the scan give the same answer here, because each value equals its ordinal.
   */
  public static OutputLocation fromValue(int value) {
    OutputLocation[] values = OutputLocation.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (OutputLocation item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + OutputLocation.class + " with value " + value);
  }

  private OutputLocation() { this.value = OutputLocationCounter.nextValue++; }
  private OutputLocation(int value) { this.value = value; OutputLocationCounter.nextValue = value+1; }
  private OutputLocation(OutputLocation swigEnum) { this.value = swigEnum.value; OutputLocationCounter.nextValue = this.value+1; }
  private final int value;
  private static class OutputLocationCounter { private static int nextValue = 0; }
}
