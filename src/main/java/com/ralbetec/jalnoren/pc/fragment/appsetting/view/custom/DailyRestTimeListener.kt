/*
 * Saves the rest time picked on a SeekBar into RestTimeHelper.dailyRestTime, using progress as an
 * index into RESTTIME. fromUser is ignored, so setProgress calls also save.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.widget.SeekBar

import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper

internal class DailyRestTimeListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        //保存休息时长设置
        RestTimeHelper.setDailyRestTime(RestTimeHelper.getRESTTIME()[progress])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
