/*
 * Builds a vertical list of setting cards from CustomViewManager's widgets and keeps them current.
 * onCreateView inflates the binding that every other method depends on. onViewCreated then fills
 * the root layout with enabled widgets and ties exposure reporting to scrolling and to the first
 * post after layout. Data is refreshed on every resume and whenever the fragment is shown again
 * after being hidden. Only children that are BaseCustomLayout take part in refresh and exposure.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingFragmentSimpleSettingBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.CustomViewManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout
import com.superdo.magina.autolayout.util.AutoSizeUtil

/**
 * 简单设置
 **/
class SimpleSettingFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var binding: PcSettingFragmentSimpleSettingBinding

    /**
     * Clearing first makes repeated calls rebuild the list instead of appending to it. Disabled
     * widgets are skipped, and every card, including the first, gets a 30-unit top margin.
     */
    private fun initCustomView(ctx: Context) {
        binding.layoutRoot.removeAllViews()
        val widgetList = CustomViewManager.widgets
        val paddingTop = AutoSizeUtil.toPx(30F)
        for (item in widgetList) {
            if (item.enable().not()) {
                continue
            }
            val childView = CustomViewManager.getView(ctx, item)

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, paddingTop, 0, 0)
            binding.layoutRoot.addView(childView, lp)
        }
    }

    private fun refreshData() {
        val childCount = binding.layoutRoot.childCount
        if (childCount <= 0) return
        for (index in 0 until childCount) {
            val childView = binding.layoutRoot.getChildAt(index)
            if (childView is BaseCustomLayout) {
                childView.refreshData()
            }
        }
    }

    /**
     * This runs on every scroll change. Each card reports itself at most once, after some part of
     * it is visible, so later calls for an already reported card return at once.
     */
    private fun tryReportExposure() {
        val childCount = binding.layoutRoot.childCount
        for (index in 0 until childCount) {
            val childView = binding.layoutRoot.getChildAt(index)
            if (childView is BaseCustomLayout) {
                childView.reportExposure()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = PcSettingFragmentSimpleSettingBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Only the change to visible triggers a refresh, because hiding and showing a fragment does
     * not pass through onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = view.context
        initCustomView(ctx)
        binding.sv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            tryReportExposure()
        })
        // Posting defers the first check until after layout, so cards visible without scrolling
        // are reported even if the user never scrolls.
        binding.sv.post {
            tryReportExposure()
        }
    }

}
