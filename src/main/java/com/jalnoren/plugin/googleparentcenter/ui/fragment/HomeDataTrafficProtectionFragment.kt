/*
 * Shows two options for whether downloads need traffic verification and keeps them in step with
 * the stored setting. The stored value sets which option is highlighted at first. Clicking an
 * option highlights it, dims the other and writes the choice back through UserManager.
 */
package com.jalnoren.plugin.googleparentcenter.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.base.BaseFragment
import com.jalnoren.managers.UserManager
import com.jalnoren.plugin.googleparentcenter.R
import com.jalnoren.utils.UIUtil
import kotlinx.android.synthetic.main.pc_fragment_traffic_management.*

/**
 * 功能：流量管理Fragment
 *
 */
class HomeDataTrafficProtectionFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.pc_fragment_traffic_management
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // run makes the stored Boolean the receiver, so the updateSelection(this) at the end
        // applies it once both listeners are set.
        UserManager.getTrafficVerifySettingValue().run {
            // 点击开启验证
            rl_download_verify.setOnClickListener {
                updateSelection(true)
                UserManager.setSwitchTrafficVerify(true)
            }

            // 点击关闭验证
            rl_download_no_verify.setOnClickListener {
                updateSelection(false)
                UserManager.setSwitchTrafficVerify(false)
            }
            updateSelection(this)
        }
    }

    private fun updateOptionView(container: ViewGroup?, selected: Boolean) {
        container?.apply {
            // Expects each option layout to hold its TextView at index 0 and its ImageView at
            // index 1; a null container changes nothing.
            val tv = getChildAt(0) as TextView
            val imageView = getChildAt(1) as ImageView
            if (selected) {
                tv.setTextColor(UIUtil.getColor(R.color.pc_blue_color))
                imageView.setImageResource(R.mipmap.pc_select_checked)
            } else {
                tv.setTextColor(UIUtil.getColor(R.color.pc_gray2_color))
                imageView.setImageResource(R.mipmap.pc_select_unchecked)
            }
        }
    }

    // Highlights exactly one of the two options: true selects the verify row.
    private fun updateSelection(isOpen: Boolean) {
        updateOptionView(rl_download_verify, isOpen)
        updateOptionView(rl_download_no_verify, !isOpen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // 获取该Fragment的实例
        fun newInstance(): HomeDataTrafficProtectionFragment {
            return HomeDataTrafficProtectionFragment()
        }
    }
}
