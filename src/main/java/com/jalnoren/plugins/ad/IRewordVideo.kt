/*
 * Declares a rewarded video ad with load, retry, two show variants and sound control; DEFAULT does
 * nothing and reports it is neither loaded nor open.
 */
package com.jalnoren.plugins.ad

/**
 * Description：激励视频播放
 */
interface IRewordVideo {

    fun load()

    fun retryLoad()

    fun show()

    fun show(isNetVerify: Boolean, isTrafficVerify: Boolean)

    fun isLoaded(): Boolean

    fun isOpen(): Boolean

    fun stopSound()

    object DEFAULT : IRewordVideo {

        override fun retryLoad() {

        }


        override fun isLoaded(): Boolean {
            return false
        }

        override fun isOpen(): Boolean {
            return false
        }

        override fun load() {

        }

        override fun show() {

        }

        // DEFAULT ignores both flags, so this behaves like the no-argument show.
        override fun show(isNetVerify: Boolean, isTrafficVerify: Boolean) {

        }

        override fun stopSound() {

        }

    }
}
