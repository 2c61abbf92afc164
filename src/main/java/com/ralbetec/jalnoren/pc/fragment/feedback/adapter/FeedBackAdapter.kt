/*
 * Lists feedback topic titles with one selectable at a time; the adapter, not the views, keeps the
 * selected position. A click moves the selection, refreshes the old and new rows, then tells the
 * listener.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.pc.fragment.feedback.R

/**
 * 反馈问题的选项：点选一个，选中的高亮
 */
class FeedBackAdapter(private val activity: Activity, private val titles: List<String>) :
    RecyclerView.Adapter<FeedBackAdapter.Holder>() {

    interface OnItemOnClick {
        fun item(position: Int)
    }

    private var onItemClick: OnItemOnClick? = null
    /**
     * -1 means nothing is selected yet.
     */
    private var selected = -1

    fun setItemOnClick(onItemClick: OnItemOnClick) {
        this.onItemClick = onItemClick
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.pc_feedback_item, parent, false))

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = titles[position]
        holder.title.isSelected = position == selected
        holder.title.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it stays right
            // after rows move.
            val clicked = holder.bindingAdapterPosition
            val previous = selected
            selected = clicked
            notifyItemChanged(previous)
            notifyItemChanged(clicked)
            onItemClick?.item(clicked)
        }
    }
}
