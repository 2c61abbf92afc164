/*
 * Declares two public string constants, a primary and a secondary key.
 */
package com.jalnoren.plugin.gamefix;

public class GameFixKeys {
    public static final String PRIMARY_KEY = "YOUR_PRIMARY_KEY";
    public static final String SECONDARY_KEY = "YOUR_SECONDARY_KEY";
}
