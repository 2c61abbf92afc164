/*
 * Names the three filter settings sent to native code as the integers 0, 1 and 2 in declaration
 * order. fromValue turns an integer back into a constant or throws IllegalArgumentException.
 */
package com.cybera.audio360;

public enum FilterParameter {
  FILTER_CENTER_FRQUENCY,
  FILTER_Q,
  FILTER_GAIN;

  public final int getValue() { return value; }

  public static FilterParameter fromValue(int value) {
    // getEnumConstants returns a fresh copy of the array, so each lookup allocates.
    FilterParameter[] values = FilterParameter.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (FilterParameter item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + FilterParameter.class + " with value " + value);
  }

  private FilterParameter() { this.value = FilterParameterCounter.nextValue++; }
  private FilterParameter(int value) { this.value = value; FilterParameterCounter.nextValue = value+1; }
  private FilterParameter(FilterParameter swigEnum) { this.value = swigEnum.value; FilterParameterCounter.nextValue = this.value+1; }
  private final int value;
  private static class FilterParameterCounter { private static int nextValue = 0; }
}
