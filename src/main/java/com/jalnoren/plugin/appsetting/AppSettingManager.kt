/*
 * Sets up the app settings screen. It initializes the settings unit with a simple menu config and
 * a fixed init callback, then rebuilds the list of custom widgets. The eye-care and
 * background-music switches are always added. The consent-revocation button and the
 * traffic-verification choice appear only when the caller's AppSettingCallback asks for them. The
 * userInfoAgreed flag is shared state that SettingInitCallbackImpl writes through
 * setUserInfoAgreed.
 */
package com.jalnoren.plugin.appsetting

import android.view.View
import com.jalnoren.plugin.appsetting.callback.AppSettingCallback
import com.jalnoren.utils.ClickUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingConfig
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingUnit
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.CustomViewManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.ButtonWidget

/**
 * 类描述：appSetting基础业务组件
 */
object AppSettingManager {

    /**
     * Starts as true and changes only through setUserInfoAgreed.
     */
    private var userInfoAgreed = true

    @JvmStatic
    fun setUserInfoAgreed(agreed: Boolean) {
        this.userInfoAgreed = agreed
    }

    fun init(settingInitCallback: AppSettingCallback) {
        val config = AppSettingConfig.asSimpleType()
            .setMenuNameResId(R.string.pc_overseas_app_setting_rb)
            .setMenuIconResId(R.drawable.pc_rb_setting)
            .build()
        AppSettingUnit.init(config, SettingInitCallbackImpl())
        // Widgets are built after the unit is initialized, using the caller's callback rather than
        // the fixed one handed to AppSettingUnit.
        buildSettings(settingInitCallback)
    }

    /**
     * 构建额外设置项目
     */
    private fun buildSettings(settingInitCallback: AppSettingCallback) {
        // Clearing first stops repeated init calls from stacking duplicate widgets.
        CustomViewManager.clear()
        CustomViewManager.addWidget(
            EyeCareSwitchWidget(
                R.drawable.pc_icon_eye_protect,
                R.string.pc_eye_saver,
            )
        )
        CustomViewManager.addWidget(
            BgmSwitchWidget(
                R.drawable.pc_icon_bgm,
                R.string.pc_background_music
            )
        )

        // 消除用户同意
        if (settingInitCallback.showConsentRevoke()) {
            CustomViewManager.addWidget(
                ButtonWidget(
                    R.drawable.pc_setting_icon_revert,
                    R.string.pc_overseas_setting_consent_revocation,
                    -1
                ) {
                    onConsentRevokeClick(settingInitCallback, it)
                }.apply {
                    setForVip(false)
                }
            )
        }
        // 流量校验
        if (settingInitCallback.getTrafficVerifyState() != null) {
            CustomViewManager.addWidget(
                ConsentChoiceWidget(settingInitCallback, R.drawable.pc_icon_flow_protect, R.string.pc_overseas_app_setting_traffic_verify)
            )
        }
    }

    private fun onConsentRevokeClick(settingInitCallback: AppSettingCallback, view: View) {
        // Rapid repeat taps are ignored, so each accepted click records the event once and calls
        // onRevoke once.
        if (ClickUtil.isFastClick()) return
        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A5")
        settingInitCallback.onRevoke()
    }
}
