/*
 * Everything the feedback menu asks of the host. It covers actions such as rating the app, the
 * refund and logout screens and customer service, plus feature flags and the QR code data that
 * ContactQrcodeManager reads. The Activity-taking methods open a page from that activity.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean

/**
 * 帮助反馈菜单向宿主要的功能与数据
 */
interface IFeedbackInitCallback {
    fun rateTheApp()

    fun gotoLoginOutActivity()

    fun gotoRefundActivity()

    fun feedBackImgClickType(): Int

    fun enableRefund(): Boolean

    fun getCustomServiceLogic(): ICustomServiceLogic

    fun isSupportContact(): Boolean

    /** 联系客服的二维码（QQ 群、微信群），没有时为 null */
    fun getContactQrcodeData(): List<ContactQrcodeBean>?

    fun isUseOverSeaQuestion(): Boolean

    fun updateAdData(isAdChecked: Boolean)

    fun showCustomerServicePage(activity: Activity)

    fun showPersonalizedRecommendationsPage(activity: Activity)

    fun onPersonalizedRecommendationsPageExplore()
}
