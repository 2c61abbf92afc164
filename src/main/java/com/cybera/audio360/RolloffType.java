/*
 * Lists distance rolloff curves with int codes shared with native code. SwigNext.next starts at 0,
 * and each no-argument constructor takes it and then increments it, so LOGARITHMIC, LINEAR and
 * CUSTOM get 0, 1 and 2.
 */
package com.cybera.audio360;

public enum RolloffType {
  LOGARITHMIC,
  LINEAR,
  CUSTOM;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, swigToEnum(1) returns LINEAR by index, while 3 or -1 throws
   * IllegalArgumentException.
   */
  public static RolloffType swigToEnum(int swigValue) {
    RolloffType[] swigValues = RolloffType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RolloffType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RolloffType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RolloffType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RolloffType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RolloffType(RolloffType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
