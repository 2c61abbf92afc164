/*
 * RecyclerView holder that finds each child view of its item by id once and answers later lookups
 * for that id from a per-holder cache.
 */
package com.jalnoren.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项：按 id 查找并缓存子视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A cache miss calls findViewById and stores the result; a stored null reads as a miss, so
        // an id with no view is searched again each time.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a T that does not match the real view type fails with
        // ClassCastException at the caller.
        return (T) view;
    }
}
