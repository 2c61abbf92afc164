/*
 * Saves the daily use time picked on a SeekBar. Progress is used as an index into
 * RestTimeHelper.USETIME, so the bar's max must stay within that array, and programmatic changes
 * save too.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.widget.SeekBar

import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper

class DailyUseTimeListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        //保存每日使用时长设置
        RestTimeHelper.setDailyUseTime(RestTimeHelper.getUSETIME()[progress])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
