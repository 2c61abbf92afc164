/*
 * Companion-object wrapper over the "Shop" module. Each call finds the plugin again through
 * getPlugin and a safe cast to IShop. If the module is absent or is not an IShop, each call does
 * nothing or returns false or null.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IShop

/**
 * 商城：模块 "Shop" 不存在时什么也不做
 */
class ShopPao : BasePao() {
    companion object {
        /**
         * This is a getter, not a stored value, so the lookup runs again on every access and
         * nothing is cached here.
         */
        private val plugin: IShop?
            get() = getPlugin<Any>("Shop") as? IShop

        fun hasShop(): Boolean = plugin != null

        /**
         * A null activity skips the call even when the shop module exists.
         */
        fun openShop(activity: Activity?, config: IShop.ShopConfig?) {
            if (activity != null) {
                plugin?.openShop(activity, config)
            }
        }

        fun openShopDetail(activity: Activity?, config: IShop.ShopConfig?) {
            if (activity != null) {
                plugin?.openShopDetail(activity, config)
            }
        }

        /**
         * Without the module the callback is never invoked, so a caller waiting on it gets no
         * answer.
         */
        fun getSkuDetail(lazy: Boolean, callback: (List<SkuDetailBean>) -> Unit) {
            plugin?.getSkuDetail(lazy, callback)
        }

        /**
         * Null means either that the module is absent or that the plugin itself returned null.
         */
        fun alreadyPayList(): List<OwnPurchaseBean>? = plugin?.alreadyPayList()
    }
}
