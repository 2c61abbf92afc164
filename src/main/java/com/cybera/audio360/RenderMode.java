/*
 * Lists the two ambisonic render modes used by Experimental, with int codes shared with native
 * code. Both use the no-argument constructor, so VIRTUAL_SPEAKER is 0 and AMBISONIC is 1.
 */
package com.cybera.audio360;

public enum RenderMode {
  VIRTUAL_SPEAKER,
  AMBISONIC;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 and 1 resolve by index; any other code fails the scan and throws
   * IllegalArgumentException.
   */
  public static RenderMode swigToEnum(int swigValue) {
    RenderMode[] swigValues = RenderMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RenderMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RenderMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RenderMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RenderMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RenderMode(RenderMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
