/*
 * Holds typed references to the views of the item_group layout: a RelativeLayout root that also
 * serves as rlItem, an arrow ImageView, a LinearLayout and a title TextView. Both inflate
 * overloads end in bind. bind looks up each child by ID in a fixed order and builds the holder
 * only when every one is found. Otherwise it throws, naming the first ID it could not find.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.fragment.feedback.R;

public final class ItemGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final LinearLayout linExGroup;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final TextView tvTitle;
    
    private ItemGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow, @NonNull LinearLayout linExGroup, @NonNull RelativeLayout rlItem, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.linExGroup = linExGroup;
        this.rlItem = rlItem;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view stays detached and the root tag's layout params are
        // not resolved against a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; when attachToParent is true the root is
        // added manually and parent must then be non-null, so the binding wraps the item view and
        // not the parent.
        View root = inflater.inflate(R.layout.item_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemGroupBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left at the first absent child. id then still holds that child's
        // ID, which the code after the block turns into a resource name for the exception message.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.lin_ex_group;
            LinearLayout linExGroup = ViewBindings.findChildViewById(rootView, id);
            if (linExGroup == null) {
                break missingId;
            }
            // The root itself is used as rlItem, so rootView must be a RelativeLayout or this cast
            // throws ClassCastException.
            RelativeLayout rlItem = (RelativeLayout) rootView;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemGroupBinding((RelativeLayout) rootView, ivArrow, linExGroup, rlItem, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
