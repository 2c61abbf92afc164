/*
 * Builds and styles space-management tabs: padding in design units, text views inflated from
 * gpc_tab_item, and selection through isSelected.
 */
package com.jalnoren.plugin.googleparentcenter.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.googleparentcenter.R
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 空间管理的标签：文字标签，选中时换色
 */
object TabHelper {

    /** 标签左右留白（设计单位） */
    @JvmStatic
    fun setupTabLayout(tabLayout: TabLayout, paddingStart: Int, paddingEnd: Int) {
        // Design units are converted by LayoutUtil.unit2Px, and the top and bottom padding are
        // always 0.
        tabLayout.setPadding(LayoutUtil.unit2Px(paddingStart.toFloat()), 0, LayoutUtil.unit2Px(paddingEnd.toFloat()), 0)
    }

    @JvmStatic
    fun createTabView(context: Context?, name: String?, selected: Boolean): View {
        // The cast requires the root view of gpc_tab_item to be a TextView.
        val view = LayoutInflater.from(context).inflate(R.layout.gpc_tab_item, null) as TextView
        view.text = name
        view.isSelected = selected
        return view
    }

    @JvmStatic
    fun setTabSelected(tab: TabLayout.Tab?, selected: Boolean) {
        // A null tab, or a tab without a custom view, is left unchanged.
        tab?.customView?.isSelected = selected
    }
}
