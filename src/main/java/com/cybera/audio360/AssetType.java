/*
 * Lists asset kinds with int codes that pass to native code through swigValue(). Each constant
 * uses the no-argument constructor, which takes SwigNext.next and then increments it, so FILE,
 * MEMORY, DECODED_MEMORY and INVALID get 0 to 3.
 */
package com.cybera.audio360;

public enum AssetType {
  FILE,
  MEMORY,
  DECODED_MEMORY,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static AssetType swigToEnum(int swigValue) {
    AssetType[] swigValues = AssetType.class.getEnumConstants();
    // A code in range whose constant matches is returned by index, so 2 gives DECODED_MEMORY. Any
    // other code falls through to a scan and then throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AssetType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AssetType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AssetType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AssetType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AssetType(AssetType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
