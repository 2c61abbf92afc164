/*
 * Shows one category's downloaded items for multi-select deletion, or an empty state when the
 * category has nothing. onViewCreated picks the branch. In the list branch, adapter clicks and
 * setSelectAllState keep deleteKeyList, deleteSize and deleteCount in step. moveDeleteView slides
 * the bottom bar in when the selection goes from empty to non-empty, and out when it empties
 * again. Confirming the dialog removes the selected keys from stored data and from the adapter,
 * resets the counters, and calls whatever onDataChange callback setChangeListener registered.
 */
package com.ralbetec.jalnoren.pc.download.widget

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.ralbetec.jalnoren.pc.core.utils.FormatterUtil
import com.ralbetec.jalnoren.pc.download.DownloadManagerUnit
import com.ralbetec.jalnoren.pc.download.R
import com.ralbetec.jalnoren.pc.download.adapter.DownloadAdapter
import com.ralbetec.jalnoren.pc.download.data.CustomSortInfo
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadLayoutDetailBinding
import com.ralbetec.jalnoren.pc.download.manager.SpaceAnalysisManager
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.superdo.magina.autolayout.util.AutoLayoutUtil
import kotlin.math.abs

/**
 * 下载管理页面-下载详情
 */
class ManagerDetailFragment(
    // 一级标签
    private val tabInfo: CustomTabInfo? = null,
    // 二级标签
    private val sortInfo: CustomSortInfo? = null,
) : Fragment() {

    /**
     * Stays null until initDownloadInfoView runs, so in the empty branch setSelectAllState returns
     * at once.
     */
    private var downloadAdapter: DownloadAdapter? = null
    private lateinit var binding: PcDownloadLayoutDetailBinding
    private var deleteCount = 0
    private var deleteSize = 0L
    /**
     * Keys of checked items; deleteSize sums their totalSize and deleteCount mirrors this list's
     * size.
     */
    private val deleteKeyList = ArrayList<String>()
    private var onDataChange: (() -> Unit)? = null
    private var onUnChecked: (() -> Unit)? = null

    /**
     * Kept so a new slide can cancel a running one and start from the bar's current translationY.
     */
    private var moveDeleteViewAnimator: ValueAnimator? = null

    private fun initDownloadInfoView() {
        binding.layoutEmpty.visibility = View.GONE
        binding.rvData.visibility = View.VISIBLE
        binding.layoutBottom.visibility = View.VISIBLE
        val context = context ?: return
        downloadAdapter = DownloadAdapter(object : DownloadAdapter.OnItemClickListener {
            override fun onClick(isCheck: Boolean, info: DownloadInfo) {
                // The size before the change is recorded so that only a 0-to-nonzero or
                // nonzero-to-0 transition animates; checking a second item leaves the bar in
                // place.
                val size = deleteKeyList.size
                if (isCheck) {
                    deleteSize += info.totalSize
                    deleteKeyList.add(info.key)
                } else {
                    deleteSize -= info.totalSize
                    deleteKeyList.remove(info.key)
                    // Fires on every uncheck, even when other items stay checked.
                    onUnChecked?.invoke()
                }
                deleteCount = deleteKeyList.size
                if (size == 0 && deleteKeyList.size != 0) {
                    moveDeleteView(true)
                } else if (size != 0 && deleteKeyList.size == 0) {
                    moveDeleteView(false)
                }
                setDeleteSize()
            }
        })
        binding.rvData.adapter = downloadAdapter
        binding.rvData.layoutManager = LinearLayoutManager(context)
        BBAnimatorUtil.setClickScaleAndSound(binding.layoutDelete)
        binding.layoutDelete.setOnClickListener {
            if (deleteKeyList.isEmpty()) {
                return@setOnClickListener
            }
            // For zh the dialog text is built from the total size; otherwise it reuses the bottom
            // bar's current label.
            val content = if (LanguageUtil.getLanguage() == "zh") {
                binding.root.context.getString(
                    R.string.pc_download_delete_str,
                    FormatterUtil.formatShortFileSize(context, deleteSize)
                )
            } else {
                binding.tvDelete.text.toString()
            }
            val dialog = DownloadManagerDialog(context, content)
            dialog.setListener({
                // Guards against a missing adapter or an empty selection when the confirm action
                // runs.
                val adapter = downloadAdapter ?: return@setListener
                if (deleteKeyList.isEmpty()) {
                    return@setListener
                }
                // 埋点
                SpaceAnalysisManager.sendDownloadManagerClick(
                    tabInfo?.tag,
                    sortInfo?.tag,
                    deleteKeyList.size
                )
                SpaceAnalysisManager.sendDownloadManagerDeleteClick(
                    tabInfo?.tag,
                    sortInfo?.tag,
                    "确定"
                )
                // 数据删除
                DownloadManagerUnit.deleteDownloadedData(
                    tabInfo?.tag,
                    sortInfo?.tag,
                    ArrayList(deleteKeyList)
                )
                // UI删除
                adapter.deleteItems(deleteKeyList)
                // 刷新删除视图
                deleteSize = 0L
                deleteCount = 0
                setDeleteSize()
                // The slide itself runs later through post, after the counters are already reset.
                moveDeleteView(false)
                deleteKeyList.clear()
                // 刷新磁盘空间
                updateUseSizeInfo()
                // Once the last item is gone, the page switches to the empty view.
                if (adapter.isEmpty()) {
                    initEmptyView()
                }
            }, {
                // 取消
                SpaceAnalysisManager.sendDownloadManagerDeleteClick(
                    tabInfo?.tag,
                    sortInfo?.tag,
                    "取消"
                )
            })
            // 埋点
            SpaceAnalysisManager.sendDownloadManagerDeleteExplore(tabInfo?.tag, sortInfo?.tag)
            dialog.show()
        }
    }

    private fun initEmptyView() {
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.rvData.visibility = View.GONE
        binding.layoutBottom.visibility = View.GONE

        // 修改空页面文字提示样式
        if (LanguageUtil.getLanguage() == "zh") {
            binding.tvEmptyTitle.visibility = View.VISIBLE
            // zh shows the title and a larger empty illustration (489x363); other languages hide
            // the title and use 335x252.
            AutoLayoutUtil.setSize(binding.vEmpty, 489f, 363f)
        } else {
            binding.tvEmptyTitle.visibility = View.GONE
            AutoLayoutUtil.setSize(binding.vEmpty, 335f, 252f)
        }
    }

    private fun moveDeleteView(isShow: Boolean) {
        // Posting defers the work until the bar is laid out. Its height is needed for both the
        // travel distance and the duration.
        binding.layoutBottom.post {
            moveDeleteViewAnimator?.cancel()
            val h = binding.layoutBottom.height
            val start = binding.layoutBottom.translationY
            // Shown position is translationY -h, hidden position is 0.
            val end = if (isShow) -h * 1f else 0f
            // Duration scales with the distance left, and a full travel takes 300 ms. For example,
            // with h=120 and a hide starting at -60, the duration is 60/120*300 = 150 ms.
            val duration = (abs(end - start) / h * 300).toLong()
            val animator = ValueAnimator.ofFloat(start, end).apply {
                addUpdateListener {
                    binding.layoutBottom.translationY = it.animatedValue as Float
                }
                setDuration(duration)
            }
            animator.start()
            moveDeleteViewAnimator = animator
        }
    }

    /**
     * zh text takes count and size; other languages take size only.
     */
    private fun setDeleteSize() {
        if (LanguageUtil.getLanguage() == "zh") {
            binding.tvDelete.text = binding.root.context.getString(
                R.string.pc_download_delete_str_zh,
                deleteCount.toString(),
                FormatterUtil.formatShortFileSize(context, deleteSize),
            )
        } else {
            binding.tvDelete.text = binding.root.context.getString(
                R.string.pc_download_delete_str,
                FormatterUtil.formatShortFileSize(context, deleteSize),
            )
        }
    }

    /**
     * 刷新显示
     */
    private fun updateUseSizeInfo() {
        onDataChange?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment returns the root itself.
        binding = PcDownloadLayoutDetailBinding.inflate(layoutInflater)
        if (LanguageUtil.getLanguage() != "zh") {
            binding.vIconClean.visibility = View.VISIBLE
        }
        ShapeBackgroundBuilder.create().solidColor(R.color.pc_download_btn_delete_bg)
            .cornerRadius(16f).applyTo(binding.layoutDelete)

        // 屏蔽点击穿透
        binding.root.setOnClickListener { }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 埋点
        SpaceAnalysisManager.sendDownloadManagerExplore(tabInfo?.tag, sortInfo?.tag)
        // A null sortInfo or an empty list leads to the empty view and leaves downloadAdapter
        // null.
        if (sortInfo == null || sortInfo.infoList.isNullOrEmpty()) {
            initEmptyView()
        } else {
            initDownloadInfoView()
            downloadAdapter?.setData(tabInfo, sortInfo.infoList)
        }
    }

    /**
     * 同步下载内容全选状态, 对所有item添加是否选择标识
     */
    fun setSelectAllState(isSelectAll: Boolean) {
        val adapter = downloadAdapter ?: return
        // Rebuilds the selection from the adapter's cached list instead of adjusting it. Earlier
        // per-item totals are discarded, and every item's isCheck is overwritten.
        val data = adapter.cacheDownloadInfoList ?: return
        if (data.isEmpty()) {
            return
        }
        val size = deleteKeyList.size
        deleteKeyList.clear()
        deleteSize = 0L
        data.forEach {
            it.isCheck = isSelectAll
            if (isSelectAll) {
                deleteSize += it.totalSize
                deleteKeyList.add(it.key)
            }
        }
        // The whole list is redrawn so every check mark reflects the new state.
        adapter.notifyDataSetChanged()

        deleteCount = deleteKeyList.size
        // Same transition rule as single clicks. Select-all from nothing slides the bar in, and
        // deselect-all slides it out.
        if (size == 0 && deleteKeyList.size != 0) {
            moveDeleteView(true)
        } else if (size != 0 && deleteKeyList.size == 0) {
            moveDeleteView(false)
        }
        setDeleteSize()
    }

    /**
     * Replaces any earlier callbacks; passing null silences that notification.
     */
    fun setChangeListener(onDataChange: (() -> Unit)?, onUnChecked: (() -> Unit)?) {
        this.onDataChange = onDataChange
        this.onUnChecked = onUnChecked
    }
}
