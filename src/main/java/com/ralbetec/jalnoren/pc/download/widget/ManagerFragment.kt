/*
 * Shows one download-management tab: a header with sort menus and select-all, plus one child
 * ManagerDetailFragment per sort entry inside layoutContent. Its data comes from
 * DownloadManagerUnit's cache, looked up by the "download_key" argument. refreshData builds the
 * menus and always opens entry 0. loadChildFragment hides the previous child, picks a slide
 * direction from the old and new index, and then shows or adds the child tagged with the entry
 * name. lastFragmentTag and curIndex carry the visible child between calls, and header size and
 * select-all state are kept in step through callbacks passed to each child.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.download.DownloadManagerUnit
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.data.CustomSortInfo
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcTabDownloadedBinding

class ManagerFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var binding: PcTabDownloadedBinding
    private lateinit var headerViewHolder: HeaderViewWidget
    private lateinit var dataKey: String
    private var tabInfo: CustomTabInfo? = null
    private var infoList: ArrayList<CustomSortInfo>? = null
    /**
     * Tag and index of the visible child: null before the first load, and reset to "" and -1 after
     * removeAllChildFragment, so a reload from -1 to 0 slides in from the right.
     */
    private var lastFragmentTag: String? = null
    private var curIndex: Int? = null

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = PcTabDownloadedBinding.inflate(inflater)
        headerViewHolder = HeaderViewWidget(binding).apply {
            clickTabListener = {
                loadChildFragment(it)
            }
            clickSelectAll = {
                this@ManagerFragment.clickSelectAll(it)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataKey = arguments?.getString("download_key") ?: ""
        refreshData()
    }

    private fun refreshData() {
        val tabInfo = DownloadManagerUnit.getCacheDownloadInfo(dataKey)
        this.tabInfo = tabInfo

        infoList = tabInfo?.infoList
        // The sort row is hidden unless there are at least two entries; with two or more, each
        // entry's name becomes one menu item in list order.
        if (infoList == null || infoList?.isEmpty() == true || infoList?.size!! <= 1) {
            binding.layoutSort.visibility = View.GONE
        } else {
            val menus = ArrayList<String>()
            infoList?.forEach {
                menus.add(it.name)
            }
            headerViewHolder.setMenuInfo(menus)
        }
        // Runs even when infoList is null; getData then returns null and the child is tagged
        // "null".
        loadChildFragment(0)
    }

    /**
     * Clamps the index to the last entry, e.g. size 3 and index 5 gives entry 2; a null or empty
     * list gives null.
     */
    private fun getData(index: Int): CustomSortInfo? {
        if (infoList == null) return null
        var result: CustomSortInfo? = null
        if (!infoList!!.isEmpty()) {
            var adjustIndex = index
            if (infoList!!.size == 1) {
                adjustIndex = 0
            } else if (adjustIndex >= infoList!!.size) {
                adjustIndex = infoList!!.size - 1
            }
            result = infoList!![adjustIndex]
        }
        return result
    }

    private fun loadChildFragment(index: Int) {
        val data = getData(index)
        // Pushes the selected entry's size info to the header; it runs now and is also handed to a
        // new child so the child can refresh the header later.
        val topListener = {
            headerViewHolder.setSizeInfo(data?.infoList)
        }
        topListener.invoke()
        // Children are keyed by entry name, so entries sharing a name share one child fragment.
        val key = data?.name ?: "null"
        childFragmentManager.beginTransaction().apply {
            lastFragmentTag?.let {
                childFragmentManager.findFragmentByTag(it)?.let {
                    hide(it)
                }
            }
            // setCustomAnimations only affects operations added after it, so it must come before
            // the add or show below.
            setTransactionAnim(this, curIndex, index)
            headerViewHolder.resetSelectAllState()
            val fragment = childFragmentManager.findFragmentByTag(key)
            if (fragment == null) {
                val fg = ManagerDetailFragment(tabInfo, data).apply {
                    setChangeListener(topListener, {
                        headerViewHolder.resetSelectAllState()
                    })
                }
                add(R.id.layoutContent, fg, key)
            } else {
                show(fragment)
            }
        }.commitNowAllowingStateLoss()
        lastFragmentTag = key
        curIndex = index
    }

    private fun clickSelectAll(isSelect: Boolean) {
        // Nothing has been shown yet, so there is no child to forward select-all to.
        lastFragmentTag ?: return

        childFragmentManager.findFragmentByTag(lastFragmentTag!!)?.let {
            if (it is ManagerDetailFragment) {
                it.setSelectAllState(isSelect)
            }
        }
    }

    private fun setTransactionAnim(
        transaction: FragmentTransaction,
        last: Int?,
        cur: Int
    ) {
        // No animation on the first load or when reselecting the same entry.
        if (last == null || last == cur) return

        val animIn: Int
        val animOut: Int
        // Moving to a lower index slides in from the left; e.g. from 2 to 0 uses left-in and
        // right-out.
        if (last > cur) {
            animIn = R.anim.pc_base_slide_left_in
            animOut = R.anim.pc_base_slide_right_out
        } else {
            animIn = R.anim.pc_base_slide_right_in
            animOut = R.anim.pc_base_slide_left_out
        }
        transaction.setCustomAnimations(
            animIn,
            animOut
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Children are removed while infoList still holds the old entry names, before
            // refreshData replaces it.
            removeAllChildFragment()

            // Reloads the unit's cached data first so refreshData below reads fresh entries.
            DownloadManagerUnit.refreshData(dataKey)
            refreshData()
        }
    }

    private fun removeAllChildFragment() {
        if (infoList == null) return
        val ft = childFragmentManager.beginTransaction()
        infoList!!.forEach {
            val fragment = childFragmentManager.findFragmentByTag(it.name)
            if (fragment != null) {
                ft.remove(fragment)
            }
        }
        ft.commitNowAllowingStateLoss()

        lastFragmentTag = ""
        curIndex = -1
    }
}
