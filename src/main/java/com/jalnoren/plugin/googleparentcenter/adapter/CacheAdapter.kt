/*
 * Backs a RecyclerView of cached app entries the user can select, framed by one header row showing
 * used/total size and one footer row. Adapter positions are shifted by one: position 0 is the
 * header, 1 to items.size map to items[position - 1], and items.size + 1 is the footer. Selection
 * lives in each bean's isChecked flag; a tap or selectAll changes it and then calls
 * listener.onSelectionChanged so the owner can react.
 */
package com.jalnoren.plugin.googleparentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.googleparentcenter.R
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheInfoBean
import com.jalnoren.plugin.googleparentcenter.listener.CacheLoadListener
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Describe: Son app data table
 */
class CacheAdapter(
        var context: Context?,
        var items: List<KikiCacheInfoBean>,
        var listener: CacheLoadListener
                   ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once from the context given at construction and reused for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shown in the header as cacheSize/totalSize, e.g. "12M/64M"; setting these does not redraw
     * the header until it is bound again.
     */
    var cacheSize: String = "0M"
    var totalSize: String = "0M"

    companion object {
        private const val VIEW_TYPE_HEAD = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_BOTTOM = 2
    }

    /**
     * Checks every item, redraws all rows, then notifies the listener once.
     */
    fun selectAll() {
        items?.forEach {
            it.isChecked = true
        }
        notifyDataSetChanged()
        listener.onSelectionChanged()
    }

    override fun getItemCount(): Int {
        // Two extra rows for header and footer, so an empty list still shows 2 rows.
        return items.size + 2
    }

    /**
     * With 3 items: 0 is head, 1 to 3 are items, 4 is bottom; with no items, position 1 equals
     * items.size + 1 and becomes the bottom.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_HEAD
            items.size + 1 -> VIEW_TYPE_BOTTOM
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadHolder -> {
                // Header text is read from the fields at bind time.
                holder.itemView.findViewById<AutoTextView>(R.id.tv_sd_size).text =
                        "${cacheSize}/$totalSize"
            }

            is ItemHolder -> {
                // Offset by one for the header, so position 1 binds items[0]; the footer gets no
                // data.
                holder.bind(items[position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEAD -> {
                val view = inflater.inflate(R.layout.item_game_son_package_head, parent, false)
                HeadHolder(view)
            }

            VIEW_TYPE_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_game_son_package_bottom, parent, false)
                BottomHolder(view)
            }

            else -> {
                // Covers VIEW_TYPE_ITEM.
                val view = inflater.inflate(R.layout.item_game_son_package, parent, false)
                ItemHolder(view)
            }
        }
    }

    /**
     * Replaces the list reference and redraws everything; checked state comes from the beans
     * passed in.
     */
    fun refreshItems(items: MutableList<KikiCacheInfoBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * ViewHolder for item
     */
    private inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read at click time, so the listener acts on the bean last bound to this holder.
         */
        var item: KikiCacheInfoBean? = null

        fun bind(data: KikiCacheInfoBean) {
            item = data
            itemView.findViewById<AutoTextView>(R.id.tv_name).text = data.name
            itemView.findViewById<AutoTextView>(R.id.tv_describe).text = data.describe
            // iconPath is treated as a local file path; default_icon is shown when loading fails.
            val url = "file://" + data.iconPath
            val config = ImageLoadConfig.Builder().apply {
                setErrorResId(R.mipmap.default_icon)
            }.build()
            ImageLoaderManager.getInstance()
                .loadImage(itemView.findViewById<ImageView>(R.id.img_app), url, config)
            // A tap toggles the bound bean, repaints only this row and notifies the listener.
            itemView.findViewById<RoundImageView>(R.id.img_bg).setOnClickListener {
                item?.let {
                    it.isChecked = !it.isChecked
                    setSelectedState(it.isChecked)
                    listener.onSelectionChanged()
                }
            }
            // Restores the row look from the bean's flag, since a recycled view may still show
            // another item's state.
            item?.let {
                setSelectedState(it.isChecked)
            }
        }

        /**
         * Switches both the check icon and the row background together, so the two always match.
         */
        fun setSelectedState(selected: Boolean) {
            if (selected) {
                itemView.findViewById<ImageView>(R.id.cb_son_package)
                    .setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                itemView.findViewById<RoundImageView>(R.id.img_bg)
                    .setBackgroundResource(R.color.selected_son_package_color)
            } else {
                itemView.findViewById<ImageView>(R.id.cb_son_package)
                    .setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                itemView.findViewById<RoundImageView>(R.id.img_bg)
                    .setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }

    private inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
