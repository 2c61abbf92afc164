/*
 * Wraps a RadioButton with id radioButton that a subclass places in this layout. The child is
 * looked up on the first use of isChecked or setIsChecked and then cached.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.widget.CompoundButton
import android.widget.RadioButton
import com.ralbetec.jalnoren.pc.main.R
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

open class BaseRadioButton(context: Context) : AutoRelativeLayout(context) {
    private var radioButton: RadioButton? = null

    val isChecked: Boolean
        get() {
            if (radioButton == null) {
                radioButton = findViewById(R.id.radioButton)
            }
            // Reports false while no such child can be found.
            return radioButton?.isChecked ?: false
        }

    fun setIsChecked(checked: Boolean) {
        if (radioButton == null) {
            radioButton = findViewById(R.id.radioButton)
        }
        radioButton?.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        radioButton?.setOnCheckedChangeListener(listener)
    }
}
