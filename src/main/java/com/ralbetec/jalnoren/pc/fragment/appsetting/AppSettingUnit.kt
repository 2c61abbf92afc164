/*
 * Parent-center menu unit for the app-setting screens. init hands the config to AppSettingHelper
 * and then registers a new unit with ParentCenterMgr. The unit's tabs, icon and title depend on
 * the view type AppSettingHelper reports. The companion also switches the eye-care overlay,
 * keeping its on/off flag and model in SpUtil and posting each change through HandlerUtil.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.ralbetec.jalnoren.pc.fragment.appsetting.activity.PersonalizedRecommendationsActivity
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.EyeCareModelManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.RestTipFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.SimpleSettingFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.TimeConventionFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.TrafficProtectionFragment
import com.ralbetec.jalnoren.utils.HandlerUtil

class AppSettingUnit(tag: String) : BaseMenuUnit(tag) {
    init {
        // A view type outside the three constants adds no tabs.
        when(AppSettingHelper.getViewType()) {
            AppSettingConfig.ViewType.NORMAL -> initNormalInfo()
            AppSettingConfig.ViewType.SIMPLE -> initSimpleInfo()
            AppSettingConfig.ViewType.COURSE -> initCourseInfo()
        }
    }

    override fun getIconResID(): Int {
        // SIMPLE takes its menu icon and title from AppSettingHelper.Simple; the other types use
        // fixed resources.
        return if (AppSettingHelper.getViewType() == AppSettingConfig.ViewType.SIMPLE) {
            AppSettingHelper.Simple.menuIconResId
        } else R.drawable.pc_iv_rb_control
    }

    override fun getTitleResID(): Int {
        return if (AppSettingHelper.getViewType() == AppSettingConfig.ViewType.SIMPLE) {
            AppSettingHelper.Simple.menuNameResId
        } else R.string.rb_eyerest
    }

    override fun getMenuID(): Int = 3

    private fun initNormalInfo() {
        // Each tab gets a display title, a key string and the fragment class to create.
        addTabInfo(TabFragmentInfo("时间控制", "protect_timeControl", TimeConventionFragment::class.java))
        addTabInfo(TabFragmentInfo("护眼设置", "protect_restWarn", RestTipFragment::class.java))
        addTabInfo(TabFragmentInfo("产品设置", "protect_appSetting", TrafficProtectionFragment::class.java))
    }

    private fun initSimpleInfo() {
        addTabInfo(TabFragmentInfo("产品设置", "protect_appSetting", SimpleSettingFragment::class.java))
    }

    private fun initCourseInfo() {
        // The course layout reuses SimpleSettingFragment for its first tab.
        addTabInfo(TabFragmentInfo("学习管理", "protect_studySetting", SimpleSettingFragment::class.java))
        addTabInfo(TabFragmentInfo("产品设置", "protect_appSetting", TrafficProtectionFragment::class.java))
    }

    override fun onHomePageResume(activity: Activity) {
        // 回到主页时按存着的护眼设置显示或撤下遮罩
        showEyeCareModel(activity)
    }

    override fun onMainDestroy(context: Context) {
        // Sends the flow-protection settings analysis before the base cleanup runs.
        AppSettingAnalysisManager.sendPCFlowProtectSetting()
        super.onMainDestroy(context)
    }

    companion object {
        fun init(config: AppSettingConfig, callback: AppSettingInitCallback) {
            // Must run before the unit is built, because the tag and the init block both read
            // AppSettingHelper.
            AppSettingHelper.init(config, callback)
            // Falls back to a fixed tag when no Simple tag is configured.
            val tag = AppSettingHelper.Simple.tag ?: "护眼休息"
            ParentCenterMgr.addFragment(AppSettingUnit(tag))
        }

        fun showEyeCareModel(activity: Activity) {
            HandlerUtil.post {
                // PC_EYECAREREST "1" means the overlay is on, and a missing value reads as "0",
                // which destroys it; the model defaults to "1".
                if (TextUtils.equals(SpUtil.getString(Keychain.PC_EYECAREREST, "0"), "1")) {
                    EyeCareModelManager.show(
                        activity,
                        SpUtil.getString(Keychain.PC_EYECAREMODEL, "1")
                    )
                } else {
                    EyeCareModelManager.destroy(activity)
                }
            }
        }

        fun hideEyeCareModel(activity: Activity) {
            HandlerUtil.post {
                EyeCareModelManager.hide(activity)
            }
        }

        fun showEyeCareModel(model: String, activity: Activity) {
            // Copied to a var so the posted lambda can replace it with the stored model.
            var model = model
            HandlerUtil.post {
                // Turns the flag on first, so later calls to showEyeCareModel(activity) keep the
                // overlay.
                SpUtil.putString(Keychain.PC_EYECAREREST, "1")
                // An empty model reuses the stored one; any other model is saved for later calls.
                if (TextUtils.isEmpty(model)) {
                    model = SpUtil.getString(Keychain.PC_EYECAREMODEL, "1")
                } else {
                    SpUtil.putString(Keychain.PC_EYECAREMODEL, model)
                }
                EyeCareModelManager.show(activity, model)
            }
        }

        fun hideEyeCareModelWithSwitch() {
            HandlerUtil.post {
                // Turning the flag off makes later showEyeCareModel(activity) calls destroy rather
                // than show.
                SpUtil.putString(Keychain.PC_EYECAREREST, "0")
                EyeCareModelManager.destroy()
            }
        }

        fun onPersonalizedRecommendationsPageExplore() {
            // Records a fixed analytics event id when the personalized-recommendations page is
            // viewed.
            AnalysisManager.recordEvent("Z5DC4D5E1_1DCF_9F3A_2883_C25F8DD0C7B0")
        }

        fun showPersonalizedRecommendationsPage(activity: Activity, from: String) {
            // Opens the recommendations activity, passing on where it was opened from.
            PersonalizedRecommendationsActivity.toActivity(activity, from)
        }
    }
}
