/*
 * Builds the settings screen from values exposed by AppSettingUnit: onCreateView inflates the
 * binding, then shows or hides the privacy row and the traffic verification row. The verify row
 * holds two mutually exclusive options, and tapping one restyles both and passes the choice back
 * through AppSettingUnit. The privacy row opens the privacy form through a click-guarded companion
 * handler.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.AppSettingUnit
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.databinding.PcOverseasFragmentAppSettingBinding

class AppSettingFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var binding: PcOverseasFragmentAppSettingBinding

    companion object {
        private fun onPrivacyClick(view: View) {
            // Rapid repeat taps are dropped before the event is recorded or the form is opened.
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            // 记录隐私设置按钮点击事件
            AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A5")
            AppSettingUnit.showPrivacyOptionsForm()
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = PcOverseasFragmentAppSettingBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    private fun initViews() {
        updatePrivacyButton()
        updateTrafficVerify()
    }

    private fun updatePrivacyButton() {
        val isPrivacySettingsButtonEnabled = AppSettingUnit.isPrivacySettingsButtonEnabled
        // A false flag, including the fallback when no callback is set, hides the row and skips
        // both the listener and the display event; otherwise that event is recorded on every view
        // creation.
        if (!isPrivacySettingsButtonEnabled) {
            binding.layoutRevocation.visibility = View.GONE
            return
        }
        binding.layoutRevocation.visibility = View.VISIBLE
        binding.layoutRevocation.setOnClickListener { AppSettingFragment.Companion.onPrivacyClick(it) }
        // 记录隐私设置按钮展示事件
        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A4")
    }

    private fun updateTrafficVerify() {
        val trafficVerifySettingValue = AppSettingUnit.trafficVerifySettingValue
        // Null means the setting is unavailable, so the row is hidden; either true or false shows
        // it.
        if(trafficVerifySettingValue == null){
            binding.layoutTrafficVerify.visibility = View.GONE
            return
        }

        binding.layoutTrafficVerify.visibility = View.VISIBLE

        updateVerifySelection(trafficVerifySettingValue)

        // The row is restyled immediately and the choice is then forwarded, so the shown selection
        // is not re-read from the stored value.
        binding.layoutDownloadVerify.setOnClickListener {
            updateVerifySelection(true)
            AppSettingUnit.setSwitchTrafficVerify(true)
        }

        binding.layoutDownloadNoVerify.setOnClickListener {
            updateVerifySelection(false)
            AppSettingUnit.setSwitchTrafficVerify(false)
        }
    }

    /**
     * Styles exactly one option as selected: true marks the verify option and unmarks the
     * no-verify one, and false does the reverse.
     */
    private fun updateVerifySelection(isSelectedVerify: Boolean){
        updateOptionStyle(binding.layoutDownloadVerify, isSelectedVerify)
        updateOptionStyle(binding.layoutDownloadNoVerify, !isSelectedVerify)
    }

    private fun updateOptionStyle(layout: ViewGroup, isSelected: Boolean) {
        // Assumes the text is the first child and the icon the second; any other child order makes
        // these casts throw.
        val textView = layout.getChildAt(0) as TextView
        val iconView = layout.getChildAt(1) as ImageView
        val context = layout.context

        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.pc_oversea_app_setting_text_select_color))
            iconView.setImageResource(R.drawable.pc_common_select_checked)
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.pc_normal_text_black))
            iconView.setImageResource(R.drawable.pc_common_select_unchecked)
        }
    }
}
