/*
 * Lists an app's cached resource folders, lets the user pick some, and deletes them. The cache
 * bean arrives through the arguments bundle. loadCacheData measures each entry's folders, filters
 * and sorts the entries, then posts the list and the size totals to the adapter through handler.
 * Checking items makes the adapter call the selection listener, which keeps checkedCount and
 * sizeText current and slides the bottom bar in or out; the delete button reads those two fields
 * for its confirm dialog. Confirming runs the deletion on a worker thread, which then reloads the
 * data and posts the closing of the loading dialog.
 */
package com.jalnoren.plugin.googleparentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.base.BaseFragment
import com.jalnoren.plugin.googleparentcenter.R
import com.jalnoren.plugin.googleparentcenter.adapter.CacheAdapter
import com.jalnoren.plugin.googleparentcenter.analytics.EventTracker
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheBean
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheInfoBean
import com.jalnoren.plugin.googleparentcenter.listener.CacheLoadListener
import com.jalnoren.plugin.googleparentcenter.util.CacheClearGuard
import com.jalnoren.plugin.googleparentcenter.widget.dialog.ClearConfirmDialog
import com.jalnoren.plugin.googleparentcenter.widget.dialog.LoadingDialog
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.SdUtil
import kotlinx.android.synthetic.main.fragment_download_manager.*
import java.io.File

/**
 * 功能：显示家长中心里所有应用缓存的界面
 *
 */
class CacheManagerFragment : BaseFragment() {
    /**
     * Created with the looper of the thread that builds the fragment. Every view change below is
     * posted through it, so work started on the delete thread still touches views on that looper.
     */
    private var handler: Handler = Handler()

    private var adapter: CacheAdapter? = null
    var cacheBean: KikiCacheBean? = null

    var sizeText: String = ""
    /**
     * Set by the selection listener; the delete button opens its dialog only when this is above
     * zero.
     */
    var checkedCount: Int = 0
    var animator: ValueAnimator? = null
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_download_manager
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()

        // Same key that newInstance writes. With a null bean no arguments exist, so nothing loads
        // and the list stays empty.
        val data = arguments?.getSerializable("data")
        if (data != null) {
            cacheBean = data as KikiCacheBean
            // 刷新缓存界面
            loadCacheData()
        }
    }

    /**
     * 初始化控件界面
     */
    private fun setupViews() {
        // 创建适配器，选中状态变化时重新统计选中的数量和大小
        adapter = CacheAdapter(context, ArrayList(), object : CacheLoadListener {
            override fun onSelectionChanged() {
                val currentAdapter = adapter ?: return
                // Recounts from scratch over every adapter item, so the totals stay right however
                // many items changed; e.g. checked items of 2 MB and 3 MB give checkedCount 2 and
                // a sizeText for 5 MB.
                checkedCount = 0
                var size = 0L
                for (info in currentAdapter.items) {
                    if (info.isChecked) {
                        checkedCount++
                        size += info.packSize
                    }
                }
                sizeText = SdUtil.getFormatSize(size.toDouble())
                animateBottomBar(checkedCount != 0)
            }
        })

        recy_view.layoutManager = LinearLayoutManager(context)
        recy_view.adapter = adapter


        // 响应点击底部栏
        rel_bttom.setOnClickListener { }

        // 响应点击删除按钮
        rel_delete.setOnClickListener {
            // 上报点击清理按钮的事件
            EventTracker.reportAction("clean")

            // 忙碌时不响应点击
            if (CacheClearGuard.isBusy()) {
                return@setOnClickListener
            }

            // 没有选中的缓存时不处理
            if (checkedCount <= 0) {
                return@setOnClickListener
            }

            val context = context ?: return@setOnClickListener
            val dialog = ClearConfirmDialog(context, checkedCount.toString(), sizeText)
            dialog.setConfirmListener {
                // 点击确认
                startDeleteTask()
                // 上报点击确定的事件
                EventTracker.reportDialogAction("confirm")
            }

            dialog.setCancelListener {
                // 上报点击取消的事件
                EventTracker.reportDialogAction("cancel")
            }

            // 显示确认的对话框
            dialog.show()

            // 上报确定的界面的触发
            EventTracker.reportFinish()
        }
    }

    /**
     * 加载应用的KIKI缓存数据
     */
    private fun loadCacheData() {
        val infos = ArrayList<KikiCacheInfoBean>()
        // 获取缓存的总大小
        var cacheSum = 0L
        // Every entry is reset to unchecked and its packSize is rebuilt from the current folder
        // sizes, so a reload after deletion reflects what is left on disk.
        cacheBean?.cacheList?.forEach {
            // 设置选中状态为false
            it.isChecked = false
            // 初始化包大小
            it.packSize = 0L
            // 更新包大小
            it.resPathList?.forEach { path ->
                it.packSize = it.packSize + SdUtil.getFolderSize(File(path))
            }

            // 过滤出需要显示的缓存
            if ("1" != it.isOpen && it.packSize > 0 && "-1" != it.timestamp && "0" != it.timestamp) {
                // Entries reach here only with an isOpen other than "1", a size above zero and a
                // timestamp other than "0" or "-1"; describe joins the formatted size and a
                // yyyy/MM/dd date.
                it.describe = SdUtil.getFormatSize(it.packSize.toDouble()) + "    " + formatTimestamp(it.timestamp)

                infos.add(it)
            }

            // Added for every entry, including ones filtered out of the list, so the cache total
            // can exceed the sum of the visible rows.
            cacheSum += it.packSize
        }

        // 根据时间戳升序排序
        infos.sortWith(CacheTimeComparator())

        // startDeleteTask calls this method from its worker thread, so the folder scan above runs
        // on the caller's thread and only the view updates are posted.
        handler.post {
            try {
                // 没有应用缓存，显示无缓存提示
                if (infos.size == 0) {
                    recy_view.visibility = View.GONE
                    rel_bttom.visibility = View.GONE
                    rel_nodata.visibility = View.VISIBLE
                } else {
                    recy_view.visibility = View.VISIBLE
                    rel_bttom.visibility = View.VISIBLE
                    rel_nodata.visibility = View.GONE
                }

                adapter?.apply {
                    cacheSize = SdUtil.getFormatSize(cacheSum.toDouble())
                    // totalSize shows the formatted free space on storage, not the cache size.
                    totalSize = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
                    refreshItems(infos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun startDeleteTask() {
        // Non-cancelable, so the user can't dismiss it while folders are being deleted.
        loadingDialog = LoadingDialog(context!!)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.show()

        Thread {
            // 隐藏底部栏
            animateBottomBar(false)

            adapter?.items?.forEach { info ->
                // 选择待删除的文件夹
                if (info.isChecked) {
                    info.resPathList.forEach {
                        SdUtil.deleteFolderFile(it, true)
                    }
                }
            }
            // 重新加载缓存数据
            loadCacheData()

            // Queued after loadCacheData's post on the same handler, so the refreshed list is
            // applied before the dialog closes.
            handler.post {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }.start()
    }

    private fun animateBottomBar(show: Boolean) {
        handler.post {
            animator?.also {
                it.reverse()
            }

            var toTranslationY = 0f
            if (show) {
                // Y轴位移为负值，则是从下往上显示
                toTranslationY = -rel_bttom.height.toFloat()
            }

            // Starting from the current translationY lets a bar caught mid-slide go on from where
            // it is; e.g. a 120 px bar goes from 0 to -120 when shown and back to 0 when hidden.
            animator = ValueAnimator.ofFloat(rel_bttom.translationY, toTranslationY)
            animator?.also {
                it.addUpdateListener { animation ->
                    rel_bttom.translationY = animation.animatedValue as Float
                }
                it.duration = 300
                it.start()
            }
        }
    }

    private fun formatTimestamp(timestamp: String): String {
        var formatStr = ""
        if (!TextUtils.isEmpty(timestamp)) {
            val value = timestamp.toLong()
            if (value > 0) {
                // Timestamps are in seconds, so they are multiplied by 1000 to get milliseconds;
                // empty or non-positive values give an empty string.
                formatStr = DateUtil.getDateStr(value * 1000, "yyyy/MM/dd")
            }
        }
        return formatStr
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 按时间戳比较缓存文件夹
     */
    private class CacheTimeComparator : Comparator<KikiCacheInfoBean> {
        override fun compare(o1: KikiCacheInfoBean?, o2: KikiCacheInfoBean?): Int {
            try {
                // Earlier timestamps sort first and equal ones give 0. Unparsable timestamps give
                // -1.
                return o1!!.timestamp.toLong().compareTo(o2!!.timestamp.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return -1
        }
    }

    companion object {
        // 创建该Fragment，并且保存数据
        fun newInstance(bean: KikiCacheBean?): CacheManagerFragment {
            val fragment = CacheManagerFragment()
            bean?.also {
                val args = Bundle()
                args.putSerializable("data", it)
                fragment.arguments = args
            }
            return fragment
        }
    }
}
