/*
 * Declares an interstitial ad that is loaded, checked and shown, where show reports whether it
 * displayed; DEFAULT does nothing in every method.
 */
package com.jalnoren.plugins.ad

/**
 * Description：插页广告
 */
interface IInterstitial {

    /**
     * 加载插页广告
     */
    fun load()

    /**
     * 显示插页广告
     * @return 是否成功显示广告
     */
    fun show(isShowLoading: Boolean): Boolean

    /**
     * 是否加载完成
     * @return 当前广告是否已加载
     */
    fun isLoaded(): Boolean

    /**
     * 广告逻辑异常上报
     */
    fun entryAdSceneLogicError()

    object DEFAULT : IInterstitial {
        override fun load() {

        }

        // Always false, in line with isLoaded never being true for DEFAULT.
        override fun show(isShowLoading: Boolean): Boolean {
            return false
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun entryAdSceneLogicError() {

        }

    }
}
