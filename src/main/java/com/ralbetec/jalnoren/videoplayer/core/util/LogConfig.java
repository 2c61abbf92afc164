/*
 * Global switch, off by default, that every `VideoLog` method checks before writing.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

public class LogConfig {
    public static boolean enabled = false;
}
