/*
 * Numbers the effect-insert slots 0 to 5 in declaration order, with NUM_EFFECTS at 5, one past
 * EFFECT_5. fromValue maps an integer back by index lookup, then by a scan, and throws
 * IllegalArgumentException if neither matches.
 */
package com.cybera.audio360;

public enum EffectSlot {
  EFFECT_1,
  EFFECT_2,
  EFFECT_3,
  EFFECT_4,
  EFFECT_5,
  NUM_EFFECTS;

  public final int getValue() { return value; }

  public static EffectSlot fromValue(int value) {
    EffectSlot[] values = EffectSlot.class.getEnumConstants();
    if (value < values.length && value >= 0 && values[value].value == value)
      return values[value];
    for (EffectSlot item : values)
      if (item.value == value)
        return item;
    throw new IllegalArgumentException("No enum " + EffectSlot.class + " with value " + value);
  }

  /**
   * Each constant takes the counter held in a nested class, because an enum constructor may not
   * read the enum's own static fields.
   */
  private EffectSlot() { this.value = EffectSlotCounter.nextValue++; }
  private EffectSlot(int value) { this.value = value; EffectSlotCounter.nextValue = value+1; }
  private EffectSlot(EffectSlot swigEnum) { this.value = swigEnum.value; EffectSlotCounter.nextValue = this.value+1; }
  private final int value;
  private static class EffectSlotCounter { private static int nextValue = 0; }
}
