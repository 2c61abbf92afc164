/*
 * Init callback given to AppSettingUnit. It keeps personalization flags in memory only and answers
 * protocol-view requests with a short toast. The two protocol views also set the user-info flag in
 * AppSettingManager.
 */
package com.jalnoren.plugin.appsetting

import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback
import com.jalnoren.utils.ToastUtil

class SettingInitCallbackImpl : AppSettingInitCallback {

    private var adPersonalized = false
    private var mediaPersonalized = false

    override fun getMediaPersonalizedState(): Boolean = mediaPersonalized

    override fun setMediaPersonalizedState(isOpen: Boolean) {
        mediaPersonalized = isOpen
    }

    override fun getAdPersonalizedState(): Boolean? = null

    override fun setAdPersonalizedState(isOpen: Boolean) {
        adPersonalized = isOpen
    }

    override fun showChildAgreementView() {
        ToastUtil.showToastShort("showChildAgreementView")
    }

    /**
     * 用户信息收集说明
     */
    override fun showUserInfoProtocolView() {
        ToastUtil.showToastShort("showUserInfoProtocolView")
        // Opening the collection notice sets the shared flag to false, while the sharing notice
        // below sets it to true.
        AppSettingManager.setUserInfoAgreed(false)
    }

    /**
     * 用户信息第三方共享说明
     */
    override fun showShareInfoProtocolView() {
        ToastUtil.showToastShort("showShareInfoProtocolView")
        AppSettingManager.setUserInfoAgreed(true)
    }

}
