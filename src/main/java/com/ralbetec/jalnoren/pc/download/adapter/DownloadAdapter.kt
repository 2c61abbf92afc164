/*
 * Adapts a list of DownloadInfo rows for a RecyclerView and adds one footer row after them.
 * setData replaces the tab info and the list, recomputes totalSize and redraws. deleteItems
 * removes rows by key in place and does the same. Row holders get the position, the row and the
 * tab info, and their clicks go to the OnItemClickListener passed to the constructor.
 */
package com.ralbetec.jalnoren.pc.download.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemFooterLayoutBinding
import com.ralbetec.jalnoren.pc.download.databinding.PcDownloadItemLayoutBinding
import com.ralbetec.jalnoren.pc.download.holder.ItemViewHolder

class DownloadAdapter(private val onClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_FOOTER = 1
    }

    private var tabInfo: CustomTabInfo? = null
    /**
     * setData stores the caller's list without copying it, so deleteItems also removes entries
     * from that caller's list.
     */
    var cacheDownloadInfoList: ArrayList<DownloadInfo>? = null
    /**
     * Sum of getTotalSize over all rows; it keeps its last value when the list is null.
     */
    private var totalSize: Long = 0

    private fun handleTotalSize() {
        val dataList = cacheDownloadInfoList ?: return
        totalSize = 0
        for (info in dataList) {
            totalSize += info.totalSize
        }
    }

    /**
     * Rows whose getKey is in keyList are removed through the iterator, which avoids a
     * ConcurrentModificationException; each check scans keyList, so the cost grows with rows times
     * keys.
     */
    fun deleteItems(keyList: List<String>) {
        val dataList = cacheDownloadInfoList ?: return
        if (keyList.isEmpty()) {
            return
        }
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (keyList.contains(next.key)) {
                iterator.remove()
            }
        }

        handleTotalSize()

        notifyDataSetChanged()
    }

    // One extra item at the end for the footer
    override fun getItemCount(): Int {
        // A null list shows nothing, not even the footer, while an empty list shows only the
        // footer, giving a count of 1.
        val dataList = cacheDownloadInfoList
        return if (dataList != null) {
            dataList.size + 1
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        val dataList = cacheDownloadInfoList ?: return ITEM_TYPE_NORMAL
        // With three rows, positions 0 to 2 are normal and position 3 is the footer.
        if (position == dataList.size) {
            return ITEM_TYPE_FOOTER
        }
        return ITEM_TYPE_NORMAL
    }

    fun isEmpty(): Boolean {
        // Counts data rows only, so the footer never counts.
        val dataList = cacheDownloadInfoList ?: return true
        return dataList.size == 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The footer holder is a plain ViewHolder and is skipped here; indexing the list at the
        // footer position would be out of range.
        if (holder is ItemViewHolder) {
            val dataList = cacheDownloadInfoList ?: return

            val download = dataList[position]

            holder.setData(position, download, tabInfo)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)

        var viewHolder: RecyclerView.ViewHolder

        if (viewType == ITEM_TYPE_FOOTER) {
            // Inflated without a parent, so the root's layout params are not taken from the
            // RecyclerView.
            val binding = PcDownloadItemFooterLayoutBinding.inflate(from)

            viewHolder = object : RecyclerView.ViewHolder(binding.root) {

            }
        } else {
            val binding = PcDownloadItemLayoutBinding.inflate(from)

            viewHolder = ItemViewHolder(binding, onClickListener)
        }

        return viewHolder
    }

    fun setData(tabInfo: CustomTabInfo?, list: ArrayList<DownloadInfo>?) {
        this.tabInfo = tabInfo
        cacheDownloadInfoList = list

        handleTotalSize()

        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onClick(isCheck: Boolean, info: DownloadInfo)
    }
}
