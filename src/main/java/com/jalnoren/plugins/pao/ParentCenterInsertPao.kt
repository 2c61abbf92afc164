/*
 * Loads, checks, shows and pauses the parent-center interstitial through its own module, separate
 * from the ad-base path in PaoPlugin.AdLoader.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.ModuleNameConstants
import com.jalnoren.plugins.interfaces.IParentCenterInsert

/**
 * 家长中心插屏广告；模块不在时不加载、不展示
 */
class ParentCenterInsertPao : BasePao() {
    companion object {
        /**
         * This is a computed property: the getter runs the lookup on every access, so each call
         * sees the current registry.
         */
        private val plugin: IParentCenterInsert?
            get() = getPlugin(ModuleNameConstants.parentCenterInsert) as IParentCenterInsert?

        fun loadParentCenterInsert() {
            plugin?.loadParentCenterInsert()
        }

        fun isParentCenterInsertLoad(): Boolean = plugin?.isParentCenterInsertLoad() ?: false

        fun showParentCenterInsert(): Boolean = plugin?.showParentCenterInsert() ?: false

        fun onPauseParentCenterInsert(activity: Activity) {
            plugin?.onPauseParentCenterInsert(activity)
        }
    }
}
