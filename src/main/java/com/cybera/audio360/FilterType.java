/*
 * Names the native filter kinds by small integers that come from declaration order. Because the
 * no-argument constructor numbers constants 0, 1, 2, 3 in turn, each ordinal equals its value, and
 * fromValue finds them by direct index.
 */
package com.cybera.audio360;

public enum FilterType {
  FILTER_LOW_PASS,
  FILTER_HIGH_PASS,
  FILTER_BAND_PASS,
  INVALID;

  public final int getValue() { return value; }

  public static FilterType fromValue(int value) {
    FilterType[] values = FilterType.class.getEnumConstants();
    // For example, fromValue(2) passes this test and returns FILTER_BAND_PASS at once, while 4 or
    // -1 fall through the scan and throw.
    if (value < values.length && value >= 0 && values[value].value == value) {
      return values[value];
    }
    for (FilterType item : values) {
      if (item.value == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("No enum " + FilterType.class +
      " with value " + value);
  }

  /**
   * Numbers constants in declaration order, FILTER_LOW_PASS 0 through INVALID 3, so reordering
   * them changes the codes sent to native code.
   */
  private FilterType() {
    this.value = FilterType.OrdinalCounter.nextValue++;
  }

  private FilterType(int initialValue) {
    this.value = initialValue;
    FilterType.OrdinalCounter.nextValue = initialValue + 1;
  }

  private FilterType(FilterType other) {
    this.value = other.value;
    FilterType.OrdinalCounter.nextValue = this.value + 1;
  }

  private final int value;

  // Holds the value given to the next constant declared without an explicit one.
  private static class OrdinalCounter {
    private static int nextValue = 0;
  }

}
