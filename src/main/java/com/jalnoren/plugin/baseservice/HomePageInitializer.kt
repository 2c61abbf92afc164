/*
 * Sets a flag on the first init call, and later calls return at once.
 */
package com.jalnoren.plugin.baseservice

/**
 * 主界面创建时的初始化，每个进程一次（树中没有别处说明要初始化的内容）
 */
object HomePageInitializer {

    private var initialized = false

    fun init() {
        if (initialized) {
            return
        }
        initialized = true
    }
}
