/*
 * Two-way result callback: confirm when the user accepts a choice, cancel when the user backs out.
 */
package com.ralbetec.jalnoren.pc.main.listener

/**
 * 确认/取消的选择结果
 */
interface ChoseListener {
    fun confirm()

    fun cancel()
}
