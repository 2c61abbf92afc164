/*
 * RecyclerView adapter for one item layout: setData replaces the list with a copy and refreshes
 * everything, onCreateViewHolder inflates layoutId and wires the click listener, and
 * onBindViewHolder passes each item to the subclass's convert.
 */
package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：数据、点击回调，每项由 convert 绑定
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemDataClickListener {
        void onItemClick(View view, int position);
    }

    protected final int layoutId;
    protected List<T> mData = new ArrayList<>();
    private OnItemDataClickListener itemDataClickListener;

    public BaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        // Copying means later changes to the caller's list don't reach the adapter; null becomes
        // an empty list.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setItemDataClickListner(OnItemDataClickListener listener) {
        this.itemDataClickListener = listener;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item the parent's layout
        // params; RecyclerView attaches it itself.
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after inserts or removals;
            // NO_POSITION, as for an item being removed, is ignored.
            int position = holder.getBindingAdapterPosition();
            if (itemDataClickListener != null && position != RecyclerView.NO_POSITION) {
                itemDataClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
