/*
 * Stateless singleton that returns the fixed resume log message each time it is invoked.
 */
package com.jalnoren.plugin.videoalbum.activity

internal object ResumeLog : () -> String {
    override fun invoke() = "onResume"
}
