/*
 * Forwards menu registration, opening and the in-parent-center query to the IParentCenter plugin
 * found by module name; without a plugin each call does nothing or returns false.
 */
package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import com.jalnoren.plugins.pao.BasePao
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter

/**
 * 家长中心入口：菜单模块经它注册菜单、打开家长中心；家长中心基础模块不在时什么也不做
 */
object ParentCenterMgr {

    /** ParentCenterImpl 的模块名 */
    private const val MODULE_NAME = "SDK_PARENT_CENTER_BASE"

    /**
     * Looked up again on every access rather than cached.
     */
    private val parentCenter: IParentCenter?
        get() = BasePao.getPlugin<IParentCenter>(MODULE_NAME)

    fun addFragment(unit: BaseMenuUnit) {
        parentCenter?.addFragment(unit)
    }

    fun showParentCenter(activity: Activity, info: EnterInfo) {
        parentCenter?.showParentCenter(activity, info)
    }

    fun isInParentCenter(): Boolean = parentCenter?.isInParentCenter() ?: false
}
