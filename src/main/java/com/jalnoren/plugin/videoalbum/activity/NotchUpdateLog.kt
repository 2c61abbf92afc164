/*
 * Lazily builds a log message from four notch update values, formatting them only when the
 * instance is invoked.
 */
package com.jalnoren.plugin.videoalbum.activity

internal class NotchUpdateLog(
    private val value1: Int,
    private val value2: Int,
    private val value3: Int,
    private val value4: Int
) : () -> String {
    override fun invoke(): String = "onNotchUpdate $value1, $value2, $value3, $value4"
}
