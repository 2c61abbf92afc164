/*
 * init installs ShopCallbackImpl as ShopManager's callback; calling it again sets the same object
 * again.
 */
package com.jalnoren.plugin.shop.utils

import com.jalnoren.plugin.shop.account.ShopCallbackImpl
import com.ralbetec.jalnoren.eshop.ShopManager

/**
 * 商城开关：模块初始化后商城的回调接到应用（ShopCallbackImpl）
 */
object ShopSwitchManager {

    fun init() {
        ShopManager.callback = ShopCallbackImpl
    }
}
