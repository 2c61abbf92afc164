package com.cybera.audio360;

/**
 * Lists engine event kinds passed to EventListener.onEvent, with int codes shared with native
 * code. All eight constants use the no-argument constructor, so codes follow declaration order
 * from ERROR_BUFFER_UNDERRUN at 0 to INVALID at 7.
 */
public enum EventType {
  ERROR_BUFFER_UNDERRUN,
  ERROR_QUEUE_STARVATION,
  DECODER_INIT,
  END_OF_STREAM,
  LOOPED,
  PLAY_STATE_CHANGED,
  ERROR_DECODER_FAIL,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A matching code in range is returned by index, so 3 gives END_OF_STREAM. A code such as -1 or
   * 8 fails the scan and throws IllegalArgumentException.
   */
  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
