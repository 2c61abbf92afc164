/*
 * Receives the value the user picked from a time list.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

/** 时间列表里选中了一项 */
interface SelectTimeInterface {
    fun selectTime(values: String)
}
