/*
 * Stands for the autolayout library's obfuscated class com.superdo.magina.autolayout.a, whose super_() its callers
 * use as the design-unit scale.
 */
package com.superdo.magina.autolayout;

public class a {

    public static float super_() {
        return AutoLayout.getScale();
    }
}
