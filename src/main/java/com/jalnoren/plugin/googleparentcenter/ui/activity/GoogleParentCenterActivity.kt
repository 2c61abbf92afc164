/*
 * Hosts two tabs, a space manager and a data-traffic screen, switched by a radio group and shown
 * in one container. Fragments are created on first selection, kept in a two-slot array, and
 * swapped by attaching or adding the new one and detaching the previous one, so each keeps its
 * instance while hidden. The back arrow and system back both lead to a confirm dialog, which is
 * skipped while CacheClearGuard reports a clear in progress.
 */
package com.jalnoren.plugin.googleparentcenter.ui.activity

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jalnoren.base.BaseFragment
import com.jalnoren.plugin.googleparentcenter.R
import com.jalnoren.plugin.googleparentcenter.view.dialog.ExitConfirmDialog
import com.jalnoren.plugin.googleparentcenter.util.CacheClearGuard
import com.jalnoren.plugin.googleparentcenter.ui.fragment.HomeDataTrafficProtectionFragment
import com.jalnoren.plugin.googleparentcenter.ui.fragment.HomeTalk2kikiSpaceManagerFragment
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.activity_google_parent_center.*

class GoogleParentCenterActivity : BaseActivity() {

    // Slot 0 holds the space manager, slot 1 the traffic screen; each stays null until first
    // selected.
    private val fragments = arrayOfNulls<BaseFragment>(2)
    // Maps a container id to the fragment now attached there, so the next swap knows what to
    // detach.
    private var fragmentMap: MutableMap<Int, Fragment?> = HashMap()
    private var exitDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_parent_center)
        applyNotchPadding()
        iv_back.setOnClickListener {
            showExitDialog()
        }
        // Ids other than the two tab buttons are ignored.
        rg_left.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_download -> selectTab(0)
                R.id.rb_traffic -> selectTab(1)
                else -> null
            }
        }
        // Shows tab 0 directly on start.
        selectTab(0)
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun applyNotchPadding() {
        // 刘海屏
        val isNotchScreen = NotchScreenUtil.hasNotch(this)
        // Padding is applied only when a notch is found, using the notch size on the root layout.
        if (isNotchScreen) {
            val pt = NotchScreenUtil.getNotchUnitSize(this)
            LayoutUtil.setViewPadding(root_layout, pt, 0.0f, 0.0f, 0.0f)
        }
    }

    private fun selectTab(index: Int) {
        // Indexes past the last slot are ignored.
        if (index > fragments.size - 1) return
        // Creates the fragment for this slot only the first time it is selected.
        when (fragments[index]) {
            null -> when (index) {
                0 -> fragments[index] = HomeTalk2kikiSpaceManagerFragment.createFragment()
                1 -> fragments[index] = HomeDataTrafficProtectionFragment.newInstance()
                else -> null
            }
        }
        showFragment(fragments[index])
    }

    private fun showFragment(fragment: Fragment?): Fragment? {
        return replaceFragment(R.id.fl_fragment, fragment)
    }

    private fun replaceFragment(
        viewId: Int, fragment: Fragment?,
    ): Fragment? {
        // A null fragment starts no transaction and is returned as null.
        if (fragment != null) {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val currentFragment = fragmentMap[viewId]
            if (fragment != currentFragment) {
                // A previously detached fragment is reattached with its state; otherwise it is
                // added to the container.
                if (fragment.isDetached) {
                    ft.attach(fragment)
                } else {
                    ft.add(viewId, fragment)
                }
                currentFragment?.run {
                    ft.detach(currentFragment)
                }
                fragmentMap.put(viewId, fragment)
            }
            // Commits even after state is saved, accepting that the swap may be lost; when the
            // fragment is already current, the transaction is empty.
            ft.commitAllowingStateLoss()
        }
        return fragment
    }

    /**
     * 退出确认框提示
     */
    private fun showExitDialog() {
        // While a clear is running, back does nothing, so the user cannot leave mid-deletion.
        if (CacheClearGuard.isCacheClearing()) {
            //删除任务没完成，不让用户退出
        } else {
            // A new dialog is built only when none exists or the last one is no longer showing, so
            // repeated back presses don't stack dialogs.
            if (exitDialog == null || !exitDialog!!.isShowing) {
                exitDialog = ExitConfirmDialog(this, object : ExitConfirmDialog.ExitConfirmListener {
                    override fun onConfirm() {
                        // Confirm finishes the activity; cancel takes no action here.
                        finish()
                    }

                    override fun cancel() {
                    }
                })
                exitDialog!!.show()
            }
        }
    }
}
