/*
 * Registers a menu unit whose single tab hosts AppSettingFragment, and relays that fragment's
 * reads and writes to a callback kept statically by init. The fragment reads both settings through
 * the companion, and the unit enables itself only when at least one of them is available.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.appsetting

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.callback.AppSettingInitCallback
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.widget.AppSettingFragment

class AppSettingUnit : BaseMenuUnit(
    "流量保护"
) {
    companion object {
        private var callback: AppSettingInitCallback? = null
        /**
         * Stores the callback before registering a new unit, so the companion getters already
         * answer from it. Until init runs, the button flag reads false, the verify value reads
         * null, and the setters do nothing.
         */
        fun init(callback: AppSettingInitCallback) {
            Companion.callback = callback
            ParentCenterMgr.addFragment(AppSettingUnit())
        }

        val isPrivacySettingsButtonEnabled: Boolean
            get() = callback?.isPrivacySettingsButtonEnabled ?: false

        val trafficVerifySettingValue: Boolean?
            get() = callback?.trafficVerifySettingValue

        fun setSwitchTrafficVerify(isVerify: Boolean) {
            callback?.setSwitchTrafficVerify(isVerify)
        }

        fun showPrivacyOptionsForm() {
            callback?.showPrivacyOptionsForm()
        }
    }

    init {
        addTabInfo(
            TabFragmentInfo(
                0, "protect_appSetting", AppSettingFragment::class.java
            )
        )
    }

    override fun getTitleResID(): Int {
        return R.string.pc_overseas_app_setting_rb
    }

    override fun getIconResID(): Int {
        return R.drawable.pc_rb_setting
    }

    override fun isEnable(): Boolean {
        return isPrivacySettingsButtonEnabled || trafficVerifySettingValue != null
    }

    override fun getMenuID(): Int {
        return 3
    }


}
