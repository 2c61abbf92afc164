/*
 * Activates Play Pass through the module named PlayPass, using a safe cast so that a module of
 * another type is ignored.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IPlayPass

/**
 * Play Pass：模块 "PlayPass" 不存在时什么也不做
 */
object PlayPassManager {

    @JvmStatic
    fun activate() {
        (BasePao.getPlugin<Any>("PlayPass") as? IPlayPass)?.activate()
    }
}
