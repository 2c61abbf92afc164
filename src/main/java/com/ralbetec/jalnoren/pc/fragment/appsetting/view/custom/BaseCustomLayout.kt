/*
 * Base for setting cards built from a BaseWidget. initHeadView fills the shared header: icon,
 * title, VIP badge and description. The description is shown inline, or, when the widget hides
 * descriptions, kept behind an info icon that opens a DesPopupWindow. reportExposure fires its
 * callback once per instance, after the card is first at least partly on screen, and refreshData
 * is an empty hook for subclasses. initNormalBackground gives standalone cards a rounded, outlined
 * white background and leaves grouped cards bare.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomHeadBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.DesPopupWindow
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.BaseWidget
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Custom基类
 **/
abstract class BaseCustomLayout(context: Context, private val baseWidget: BaseWidget) :
    AutoFrameLayout(context) {
    /**
     * Set by the owner. While it is null, reportExposure returns before marking the card as
     * reported, so a later call can still report.
     */
    var onReportExposureFunction: (() -> Unit)? = null


    /**
     * Stored only when the description goes to the popup; the inline path never sets it.
     */
    private var desStr: String? = null
    private var isReport = false

    open fun reportExposure() {
        if (isReport) return
        val onReportExposureFunction = onReportExposureFunction ?: return
        val visibleRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen, for example
        // when it is scrolled out of view.
        if (getGlobalVisibleRect(visibleRect).not()) return
        isReport = true
        onReportExposureFunction.invoke()
    }

    open fun refreshData() {

    }

    /**
     * Missing or empty text means no popup. Each click builds a new window anchored to the info
     * icon.
     */
    private fun showDesPopupWindow(binding: PcSettingLayoutCustomHeadBinding) {
        val des = desStr ?: return
        if (des.isEmpty()) {
            return
        }
        val desPopupWindow = DesPopupWindow(context)
        desPopupWindow.show(binding.layoutIconDes, des)
    }

    /**
     * A value of -1 means no title or no description; any other id is resolved to a string before
     * delegating.
     */
    fun initHeadView(
        headBinding: PcSettingLayoutCustomHeadBinding,
        @DrawableRes iconResId: Int,
        @StringRes titleResId: Int,
        @StringRes desResId: Int = -1
    ) {
        val ctx = headBinding.root.context
        val title = if (titleResId == -1) null else ctx.getString(titleResId)
        val des = if (desResId == -1) null else ctx.getString(desResId)
        initHeadView(headBinding, iconResId, title, des)
    }

    fun initHeadView(
        headBinding: PcSettingLayoutCustomHeadBinding,
        @DrawableRes iconResId: Int,
        titleStr: String?,
        desStr: String? = null
    ) {
        // A value of -1 hides the icon and takes it out of the layout.
        if (iconResId == -1) {
            headBinding.ivIcon.visibility = GONE
        } else {
            headBinding.ivIcon.visibility = VISIBLE
            headBinding.ivIcon.setBackgroundResource(iconResId)
        }
        headBinding.tvTitle.text = titleStr

        // vSpace1 is only ever made visible here and never hidden, so its default state comes from
        // the layout.
        if (baseWidget.isHideDes().not()) {
            if (baseWidget.getForVip()) {
                headBinding.vSpace1.visibility = VISIBLE
            }
        }

        if (!desStr.isNullOrEmpty()) {
            if (baseWidget.isHideDes()) {
                headBinding.layoutIconDes.visibility = VISIBLE
                headBinding.layoutIconDes.setOnClickListener {
                    // Taps that ClickUtils flags as fast repeats are ignored, so one burst of taps
                    // opens one popup.
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    showDesPopupWindow(headBinding)
                }
                this.desStr = desStr
            } else {
                headBinding.tvDes.visibility = VISIBLE
                headBinding.tvDes.text = desStr
            }
        }

        if (baseWidget.getForVip()) {
            // Picks which of the two VIP badges to show according to
            // BBAppHelper.isInternationalApp.
            val isInternationalApp = BBAppHelper.isInternationalApp()
            val vVip = if (isInternationalApp) {
                headBinding.vOverseasVip
            } else {
                headBinding.vInlandVip
            }
            vVip.visibility = VISIBLE
        }
    }

    fun initNormalBackground(v: View) {
        // 放到组中不需要设置背景
        if (baseWidget.isAddToGroup()) return
        val bigCornerRadius = context.resources.getInteger(R.integer.pc_common_board_round)
        ShapeBackgroundBuilder.create()
            .cornerRadius(bigCornerRadius.toFloat())
            .stroke(1f, R.color.pc_setting_board_shadow)
            .solidColor(android.R.color.white)
            .applyTo(v)
    }
}
