/*
 * Two-option choice for traffic verification. Index 0 means confirmation is required before use
 * and index 1 means it is not. Each pick is passed to the AppSettingCallback.
 */
package com.jalnoren.plugin.appsetting

import com.jalnoren.plugin.appsetting.callback.AppSettingCallback
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.ChoiceWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil

class ConsentChoiceWidget(
    private val settingInitCallback: AppSettingCallback,
    iconResId: Int,
    titleResId: Int
) : ChoiceWidget(iconResId, titleResId) {

    /**
     * Only an explicit true maps to index 0; false or null start on index 1.
     */
    private var selectIndex: Int = settingInitCallback.run { if (getTrafficVerifyState() == true) 0 else 1 }

    /**
     * The labels are built in index order, so their positions must match the 0/1 meaning used in
     * onValueChange.
     */
    override fun getValueStrings(): Array<String> = emptyArray<String>().run {
        this + (ActivityHelper.getAppContext().getString(R.string.pc_confirmation_required_before_usage)) + ActivityHelper.getAppContext().getString(R.string.pc_no_confirmation_required_before_usage)
    }

    override fun getSelectIndex(): Int = selectIndex

    override fun onValueChange(index: Int) {
        BBSoundUtil.get().playClickSound()
        this.selectIndex = index

        if (index == 0) {
            settingInitCallback.setTrafficVerifyEnabled(true)
        } else {
            settingInitCallback.setTrafficVerifyEnabled(false)
        }
    }
}
