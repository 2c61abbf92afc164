/*
 * Holds menu units in a six-slot array indexed by menu id, plus a list of view creators. isSupport
 * is true once any slot is filled. enabledUnits returns the filled, enabled slots in id order.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

/**
 * 家长中心的菜单：按菜单 id 各存一个（同 id 后注册的替换先注册的）
 */
object ViewMgr {

    /** 下标为菜单 id（EnterInfo.MenuId，0..5） */
    val menuFragmentUnitArray = arrayOfNulls<BaseMenuUnit>(6)

    private val viewCreators = ArrayList<BaseViewCreator>()

    val isSupport: Boolean
        get() = menuFragmentUnitArray.any { it != null }

    fun addFragment(unit: BaseMenuUnit) {
        // Ids outside 0..5 are dropped without notice, e.g. id 6 is never stored.
        if (unit.menuID in menuFragmentUnitArray.indices) {
            menuFragmentUnitArray[unit.menuID] = unit
        }
    }

    fun addViewCreator(creator: BaseViewCreator) {
        viewCreators.add(creator)
    }

    /** 要显示的菜单，按菜单 id 排列 */
    fun enabledUnits(): List<BaseMenuUnit> = menuFragmentUnitArray.filterNotNull().filter { it.isEnable }
}
