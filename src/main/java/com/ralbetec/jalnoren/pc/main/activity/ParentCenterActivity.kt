/*
 * The parent center screen: a radio group of menu buttons, a tab bar for the chosen menu, and one
 * fragment container. onCreate takes the enabled units from ViewMgr, notifies each, adds one
 * button per unit, then selects the menu and tab named in the EnterInfo extra. Picking a button
 * rebuilds the tabs through showMenu, and picking a tab shows its fragment through showTab. Units
 * also get resume, pause and destroy calls.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.pc.main.widget.CustomTabView
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup

/**
 * 家长中心：左侧每个菜单一个按钮，上方是所选菜单的标签页，下方是标签页的 Fragment；返回时先确认
 */
class ParentCenterActivity : BaseActivity(), IParentCenterView {

    private lateinit var binding: PcActivityParentcenterBinding
    private var units: List<BaseMenuUnit> = emptyList()
    private var currentUnit: BaseMenuUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PcActivityParentcenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Counted up here and down in onDestroy, so isInParentCenter is true while any instance
        // exists, even in the background.
        openCount++
        val info = intent.getSerializableExtra(EXTRA_ENTER_INFO) as? EnterInfo
        // Buttons are added in unit order, so a unit's index is also its button's child index,
        // which the initial selection below relies on.
        units = ViewMgr.enabledUnits()
        for (unit in units) {
            unit.onMainCreate(this)
        }
        for (unit in units) {
            val button = MainMenuButton(this, unit)
            button.id = View.generateViewId()
            binding.menuGroup.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.menuGroup.setOnCheckedChangeListener(object : MainMenuRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int) {
                val button = radioGroupMain.findViewById<View>(checkedId)
                if (button is MainMenuButton) {
                    showMenu(button, 0)
                }
            }
        })
        binding.tabMenuGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.tag as BaseMenuUnit.TabFragmentInfo<*>)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.ivBack.setOnClickListener { onBackPressed() }
        // 进入时的菜单与标签页，没有时为第一个菜单
        val index = units.indexOfFirst { it.menuID == info?.selectMenu }.coerceAtLeast(0)
        // indexOfFirst gives -1 when there is no EnterInfo or no menu matches, and the clamp turns
        // it to 0. With no units, the child lookup gives null and nothing is selected.
        val first = binding.menuGroup.getChildAt(index) as? MainMenuButton
        if (first != null) {
            // The button is checked without firing the listener, and showMenu is called directly
            // so the requested tab index is used instead of 0.
            binding.menuGroup.checkNoListener(first.id)
            showMenu(first, info?.selectTab ?: 0)
        }
    }

    private fun showMenu(button: MainMenuButton, tabIndex: Int) {
        val unit = button.menuUnit
        // Choosing the current menu again does nothing, so its tabs and current tab stay as they
        // are.
        if (unit === currentUnit) {
            return
        }
        currentUnit = unit
        unit.onClick(this)
        val tabs = binding.tabMenuGroup
        tabs.removeAllTabs()
        for (info in unit.tabInfoList) {
            val tabView = CustomTabView(this)
            tabView.setText(info.getTitle(this))
            // Tabs are added unselected so the listener fires only for the single select below,
            // and an out-of-range index falls back to the first tab. Each tab's tag is its
            // TabFragmentInfo, which onTabSelected reads back.
            tabs.addTab(tabs.newTab().setCustomView(tabView).setTag(info), false)
        }
        (tabs.getTabAt(tabIndex) ?: tabs.getTabAt(0))?.select()
    }

    private fun showTab(info: BaseMenuUnit.TabFragmentInfo<*>) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Other fragments in the container are hidden, not removed, so each keeps its state and
        // returns when its tab is picked again.
        for (fragment in manager.fragments) {
            if (fragment.id == R.id.mainFragment && fragment.tag != info.tag) {
                transaction.hide(fragment)
            }
        }
        val existing = manager.findFragmentByTag(info.tag)
        if (existing == null) {
            // The fragment is created by reflection, so its class needs a public no-argument
            // constructor; later it is found by its tag.
            val fragment = info.fragmentClass.newInstance()
            fragment.arguments = info.tabBundle
            transaction.add(R.id.mainFragment, fragment, info.tag)
        } else {
            transaction.show(existing)
        }
        // The change applies at once and does not throw after state is saved, though it can then
        // be lost.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Back, including the back icon, only opens the confirm dialog; the activity finishes only
        // on confirm.
        ExitDialog(this, object : ChoseListener {
            override fun confirm() {
                finish()
            }

            override fun cancel() {
            }
        }).show()
    }

    override fun onResume() {
        super.onResume()
        for (unit in units) {
            unit.onMainResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        for (unit in units) {
            unit.onMainPause(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        openCount--
        for (unit in units) {
            unit.onMainDestroy(this)
        }
    }

    companion object {
        private const val EXTRA_ENTER_INFO = "enter_info"

        /** 打开着的家长中心页面数 */
        private var openCount = 0

        @JvmStatic
        fun toActivity(activity: Activity, info: EnterInfo) {
            activity.startActivity(Intent(activity, ParentCenterActivity::class.java).putExtra(EXTRA_ENTER_INFO, info))
        }

        @JvmStatic
        fun isInParentCenter(): Boolean = openCount > 0
    }
}
