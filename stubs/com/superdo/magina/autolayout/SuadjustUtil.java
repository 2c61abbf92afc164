/*
 * Stands for com.superdo.magina.autolayout.SuadjustUtil (the autolayout scaling library): the design-unit scale.
 */
package com.superdo.magina.autolayout;

public class SuadjustUtil {

    public static float getScale() {
        return AutoLayout.getScale();
    }
}
