/*
 * Eye-care switch whose state is read once from SpUtil2 and then kept in memory. Turning it on
 * shows the eye-care mode over the current activity, and turning it off hides it.
 */
package com.jalnoren.plugin.appsetting

import com.jalnoren.app.App
import com.jalnoren.utils.SpUtil2
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingUnit
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.SwitchWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil

class EyeCareSwitchWidget(
    iconResId: Int, titleResId: Int
) : SwitchWidget(iconResId, titleResId, -1) {

    /**
     * A stored "1" means on; any other value, including a missing one, reads as off.
     */
    private var eyeCareEnabled: Boolean = SpUtil2.getString(Keychain.PC_EYECAREREST, "0") == "1"

    override fun isSelected(): Boolean = eyeCareEnabled

    override fun onSelectedChange(isSelected: Boolean): Boolean {
        BBSoundUtil.get().playClickSound()
        eyeCareEnabled = isSelected

        if (isSelected) {
            AppSettingUnit.showEyeCareModel("1", App.get().curAct)
        } else {
            AppSettingUnit.hideEyeCareModelWithSwitch()
        }
        return true
    }
}
