/*
 * Lets the user choose how verification is done (image, multiplication or password) among the
 * types the VerifyTypeChoiceWidget offers. The constructor inflates the row and sets its head with
 * a fixed icon and title. initVerifyView then shows one option per listed type and draws the
 * widget's current type as checked without logging analytics. A click sends the chosen type to the
 * widget, and only a successful callback redraws the checks from the widget's stored type, so the
 * view never shows a type the widget refused. setChecked does the drawing for each option row.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AnalysisHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutVerifyTypeChoiceConfigBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.drawable.ChoiceDrawable
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.VerifyTypeChoiceWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil

@SuppressLint("ViewConstructor")
internal class VerifyTypeChoiceLayout : BaseCustomLayout {
    private val binding: PcSettingLayoutVerifyTypeChoiceConfigBinding
    private val widget: VerifyTypeChoiceWidget

    constructor(ctx: Context, widget: VerifyTypeChoiceWidget) : super(ctx, widget) {
        this.widget = widget
        binding = PcSettingLayoutVerifyTypeChoiceConfigBinding
            .inflate(LayoutInflater.from(ctx), this, true)
        initNormalBackground(binding.layoutRoot)
        initHeadView(
            binding.layoutHead,
            R.drawable.pc_ic_verify_tag, binding.getRoot().getContext().getString(R.string.pc_traffic_verify_type),  widget.des
        )
        initVerifyView()
    }

    // 验证类型：0 图文，1 乘法，2 密码
    private fun doChangeVerifyCheckState(verifyType: Int, isUserClick: Boolean) {
        // Each branch checks exactly one option and shows the change password link only for the
        // password option. Any other value matches no branch and leaves the view untouched, and
        // isUserClick decides whether a select event is logged.
        when (verifyType) {
            0 -> {
                setChecked(binding.layVerifyImage, true)
                setChecked(binding.layVerifyMulti, false)
                setChecked(binding.layVerifyPassword, false)
                binding.tvModifyPwd.setVisibility(View.GONE)
                if (isUserClick) AnalysisHelper.recordSelectVerifyTypeEvent("图文")
            }
            1 -> {
                setChecked(binding.layVerifyImage, false)
                setChecked(binding.layVerifyMulti, true)
                setChecked(binding.layVerifyPassword, false)
                binding.tvModifyPwd.setVisibility(View.GONE)
                if (isUserClick) AnalysisHelper.recordSelectVerifyTypeEvent("乘法")
            }
            2 -> {
                setChecked(binding.layVerifyImage, false)
                setChecked(binding.layVerifyMulti, false)
                setChecked(binding.layVerifyPassword, true)
                binding.tvModifyPwd.setVisibility(View.VISIBLE)
                if (isUserClick) AnalysisHelper.recordSelectVerifyTypeEvent("密码")
            }
        }
    }

    private fun initVerifyView() {
        val verifyType = widget.getVerifyType()
        val verifyTypeList = widget.getVerifyTypeList()
        val length = verifyTypeList.size
        // Only types present in the list are made visible here. For example, the list [1, 2] shows
        // the multiplication and password rows and marks the multiplication row as the default,
        // and the password row gets no separator line.
        for (i in 0..<length) {
            val type = verifyTypeList[i]
            var textView: TextView? = null
            when (type) {
                0 -> {
                    binding.layVerifyImage.setVisibility(View.VISIBLE)
                    binding.vLine1.setVisibility(View.VISIBLE)
                    textView = binding.tvVerifyImage
                }
                1 -> {
                    binding.layVerifyMulti.setVisibility(View.VISIBLE)
                    binding.vLine2.setVisibility(View.VISIBLE)
                    textView = binding.tvVerifyMulti
                }
                2 -> {
                    binding.layVerifyPassword.setVisibility(View.VISIBLE)
                    textView = binding.tvVerifyPwdTitle
                }
            }
            // 列表第一项为默认验证方式
            if (i == 0 && textView != null) {
                textView.setText(textView.getText().toString() + "（默认）")
            }
        }
        binding.layVerifyImage.setOnClickListener(OnClickListener { v: View? ->
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(0)
        })
        binding.layVerifyMulti.setOnClickListener(OnClickListener { v: View? ->
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(1)
        })
        binding.layVerifyPassword.setOnClickListener(OnClickListener { v: View? ->
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(2)
        })
        binding.tvModifyPwd.setOnClickListener(OnClickListener { v: View? ->
            BBSoundUtil.get().playClickSound()
            widget.modifyPassword()
        })
        // Draws the stored type with isUserClick false so opening the screen logs no selection
        // event.
        doChangeVerifyCheckState(verifyType, false)
    }

    // 第一个子视图为标题，最后一个子视图为选中标记
    private fun setChecked(view: ViewGroup?, isChecked: Boolean) {
        if (view != null) {
            val tvLeftTitle = view.getChildAt(0) as TextView
            val imageCheck = view.getChildAt(view.getChildCount() - 1) as View
            // Reuses the ChoiceDrawable already set as background, or installs a new one on the
            // first call, so later calls only toggle its state.
            val drawable = imageCheck.getBackground() as? ChoiceDrawable
                ?: ChoiceDrawable().also { imageCheck.setBackground(it) }
            drawable.setSelectState(isChecked)
            // The title color follows the check state: focus color when checked, normal color
            // otherwise.
            tvLeftTitle.setTextColor(
                UIUtil.getColor(
                    if (isChecked) R.color.pc_comm_text_focus else R.color.pc_comm_text_normal
                )
            )
        }
    }

    /**
     * A user click logs a switch event first, then asks the widget to store the type. The checks
     * are redrawn from widget.getVerifyType() only when the callback reports true, so a refused or
     * failed change leaves the old selection shown. The other path redraws the given type directly
     * without going through the widget.
     */
    private fun setVerifyCheckState(verifyType: Int, isUserClick: Boolean = true) {
        if (isUserClick) {
            AppSettingAnalysisManager.recordVerifySwitchEvent(verifyType)
            widget.setVerifyType(verifyType) { result: Boolean ->
                if (result) {
                    val checkType = widget.getVerifyType()
                    doChangeVerifyCheckState(checkType, true)
                }
            }
        } else {
            doChangeVerifyCheckState(verifyType, true)
        }
    }
}
