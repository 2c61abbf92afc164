/*
 * Opens agreement and VIP pages by building a request on AgreementManager.get() and returning the
 * Boolean from show(activity) unchanged. The privacy and terms pages take their URL from BBDomain
 * objects that hold debug and release addresses. They pair that URL with a bundled asset path,
 * enable caching and let orientation follow the device. The payment, auto-renew, VIP and benefit
 * pages use fixed titles with the NO_COLOR and TITLE_COLOR pair and force landscape. Their URLs
 * come from ApiManager or from a choice that depends on the build.
 */
package com.jalnoren.plugin.shop.core

import android.app.Activity
import android.graphics.Color
import com.jalnoren.plugin.shop.R
import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * 海外商店购买页协议管理
 */
object AgreementHelper2 {

    /**
     * Every landscape page passes these two colors together to asTitleView; TITLE_COLOR is parsed
     * once, when the object is initialized, from an ARGB hex string.
     */
    private const val NO_COLOR = -0x1
    private val TITLE_COLOR = Color.parseColor("#FF515F7E")

    /**
     * Built once when the object is first accessed; showPrivacyPolicy reads its url on each call,
     * and userAgreementDomain below follows the same pattern for the terms page.
     */
    private val privacyDomain: BBDomain = BBDomain.Builder()
        .setTitle("海外隐私政策")
        .setDebugDomain("https://h5-test.kidsapp.example/protocol/overseas/index.html")
        .setReleaseDomain("https://h5.kidsapp.example/protocol/overseas/index.html")
        .build()


    private val userAgreementDomain: BBDomain = BBDomain.Builder()
        .setTitle("海外用户协议")
        .setDebugDomain("https://h5-test.kidsapp.example/protocol/overseas/apps.html")
        .setReleaseDomain("https://h5.kidsapp.example/protocol/overseas/apps.html")
        .build()

    /**
     * 显示付费服务协议
     */
    fun showPayServiceAgreement(activity: Activity): Boolean {
        var url =
            "https://agreement.cloud.kidsapp.example/OssFileCache/resources/agreement_template/PA202111230019.html"
        // Release builds replace the address with a different template; debug builds keep the one
        // assigned above.
        if (!BBHelper.isDebugApp()) { //正式环境
            url =
                "https://agreement.cloud.kidsapp.example/OssFileCache/resources/agreement_template/PA202111230009.html"
        }
        // Unlike the other landscape pages, this one also sets a bundled asset path, enables
        // caching and turns off opening links in the system browser.
        return AgreementManager
            .get()
            .showAgreementByUrl(url)
            .setPath("file:///android_asset/web/pay_services.html")
            .setCache(true)
            .asTitleView("付费服务协议", NO_COLOR, TITLE_COLOR)
            .setScreenLandscape()
            .setJumpLinkBySystemBrowser(false)
            .show(activity)
    }

    /**
     * 显示隐私协议
     */
    fun showPrivacyPolicy(activity: Activity): Boolean {
        // The title comes from a string resource, so it follows the app locale, while the
        // landscape pages pass fixed titles.
        val title = activity.resources.getString(R.string.eshop_privacy_policy)
        return AgreementManager.get()
            .showAgreementByUrl(privacyDomain.url)
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/privacy_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示VIP自动续费协议
     */
    fun showAutoRenewAgreement(activity: Activity): Boolean {
        return AgreementManager
            .get()
            .showAgreementByUrl(ApiManager.getVipAutoPayAgreementH5Url())
            .asTitleView("自动续费协议", NO_COLOR, TITLE_COLOR)
            .setScreenLandscape()
            .show(activity)
    }

    /**
     * 显示用户协议
     */
    fun showTermsOfService(activity: Activity): Boolean {
        val title = activity.resources.getString(R.string.eshop_terms_of_service)
        return AgreementManager.get()
            .showAgreementByUrl(userAgreementDomain.url)
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/user_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示超级VIP协议
     */
    fun showVipAgreement(activity: Activity): Boolean {
        return AgreementManager
            .get()
            .showAgreementByUrl(ApiManager.getVipH5Url())
            .asTitleView("乐乐星球超级VIP协议", NO_COLOR, TITLE_COLOR)
            .setScreenLandscape()
            .show(activity)
    }

    /**
     * This is the only method that takes a nullable Activity, which it passes straight to show; it
     * also turns off the wide viewport before forcing landscape.
     */
    fun showVipDetail(activity: Activity?): Boolean {
        return AgreementManager
            .get()
            .showAgreementByUrl(ApiManager.getVipDetailH5Url())
            .asTitleView("权益详情", NO_COLOR, TITLE_COLOR)
            .setUseWideViewPort(false)
            .setScreenLandscape()
            .show(activity)
    }

}
