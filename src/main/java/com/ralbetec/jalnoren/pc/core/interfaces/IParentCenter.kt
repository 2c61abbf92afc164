/*
 * Contract of the parent-center plugin: register menus and view creators, report support and
 * whether its screen is open, and open it for an entry point.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

/**
 * 家长中心基础模块（ParentCenterImpl）对外的实现
 */
interface IParentCenter {
    fun addFragment(info: BaseMenuUnit)

    fun addView(iViewCreator: BaseViewCreator)

    fun isSupport(): Boolean

    fun isInParentCenter(): Boolean

    fun showParentCenter(activity: Activity, info: EnterInfo)
}
