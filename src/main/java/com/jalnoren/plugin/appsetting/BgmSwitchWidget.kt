/*
 * Background-music switch whose state is stored in SpUtil2 under IS_BGM_ON as the string "1" or
 * "0". It reads as on when the value is unset.
 */
package com.jalnoren.plugin.appsetting

import com.jalnoren.utils.SpUtil2
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.SwitchWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil

class BgmSwitchWidget(iconResId: Int, titleResId: Int) :
    SwitchWidget(iconResId, titleResId, -1) {

    override fun isSelected(): Boolean {
        return SpUtil2.getString("IS_BGM_ON", "1") == "1"
    }

    override fun onSelectedChange(isSelected: Boolean): Boolean {
        BBSoundUtil.get().playClickSound()
        SpUtil2.putString("IS_BGM_ON", if (isSelected) "1" else "0")
        // Returning true accepts the toggle.
        return true
    }
}
