/*
 * Maps the integer status codes returned by native calls to named constants, with every constant
 * given an explicit value from -29 up to 1. fromValue turns a raw code back into a constant and
 * throws IllegalArgumentException for a code it does not know.
 */
package com.cybera.audio360;

public enum ErrorCode {
  CANNOT_CREATE_VOICE(-29),
  VOICE_LIMIT_REACHED(-28),
  VOICE_NOT_FOUND(-27),
  DECODER_FAIL(-26),
  INVALID_CHANNEL_MAP(-25),
  NOT_INITIALISED(-24),
  INVALID_PARAM(-23),
  INVALID_QUALITY(-22),
  QUEUE_FULL(-21),
  BAD_THREAD(-20),
  NOT_SUPPORTED(-19),
  NO_AUDIO_DEVICE(-18),
  COULD_NOT_CONNECT(-17),
  MEMORY_MAP_FAIL(-16),
  INVALID_URL_FORMAT(-15),
  ERROR_OPENING_TEMP_FILE(-14),
  INVALID_HEADER(-13),
  CURL_FAIL(-12),
  INVALID_CHANNEL_COUNT(-11),
  CANNOT_INIT_DECODER(-10),
  ERROR_OPENING_FILE(-9),
  NO_ASSET(-8),
  CANNOT_ALLOCATE_MEMORY(-7),
  CANNOT_CREATE_AUDIO_DEVICE(-6),
  CANNOT_INITIALISE_CORE(-5),
  INVALID_BUFFER_SIZE(-4),
  INVALID_SAMPLE_RATE(-3),
  NO_OBJECTS_IN_POOL(-2),
  FAIL(-1),
  OK(0),
  PENDING(1);

  /**
   * Returns the native integer code, which differs from ordinal() for every constant here.
   */
  public final int getValue() { return value; }

  public static ErrorCode fromValue(int value) {
    ErrorCode[] values = ErrorCode.class.getEnumConstants();
    // The quick lookup only succeeds when a constant's position equals its value. Take
    // fromValue(0): values[0] is CANNOT_CREATE_VOICE with -29, so the check fails and the loop
    // finds OK. Negative codes skip this test because of value >= 0.
    if (value < values.length && value >= 0 && values[value].value == value) {
      return values[value];
    }
    for (ErrorCode item : values) {
      if (item.value == value) {
        return item;
      }
    }
    // Reached for any code outside -29..1, for example 2 or -30.
    throw new IllegalArgumentException("No enum " + ErrorCode.class +
      " with value " + value);
  }

  private ErrorCode() {
    this.value = ErrorCode.OrdinalCounter.nextValue++;
  }

  /**
   * Every constant here uses this constructor; it also sets the counter to initialValue + 1 for
   * any constant declared after it without a value.
   */
  private ErrorCode(int initialValue) {
    this.value = initialValue;
    ErrorCode.OrdinalCounter.nextValue = initialValue + 1;
  }

  private ErrorCode(ErrorCode other) {
    this.value = other.value;
    ErrorCode.OrdinalCounter.nextValue = this.value + 1;
  }

  private final int value;

  // Holds the value given to the next constant declared without an explicit one.
  private static class OrdinalCounter {
    private static int nextValue = 0;
  }

}
