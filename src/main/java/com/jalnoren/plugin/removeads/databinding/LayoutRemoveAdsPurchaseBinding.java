/*
 * Binds the purchase page: the close view and the nested remove-ads block. The block is found by
 * the id layout_remove_ads and bound with LayoutRemoveAdsBinding.bind, so its fields resolve
 * within that subtree. Missing ids throw through LayoutRemoveAdsBinding.find.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * layout_remove_ads_purchase：只有去广告块的去广告页
 */
public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final View closeView;
    @NonNull
    public final LayoutRemoveAdsBinding layoutRemoveAds;

    private LayoutRemoveAdsPurchaseBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
        // v_close is typed as a plain View, so any view class in the layout passes.
        closeView = LayoutRemoveAdsBinding.find(rootView, R.id.v_close);
        // The nested root must be an AutoRelativeLayout, because bind casts it; its children are
        // looked up only under that root.
        layoutRemoveAds = LayoutRemoveAdsBinding.bind(LayoutRemoveAdsBinding.find(rootView, R.id.layout_remove_ads));
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout params of the XML root are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view manually, which requires a non-null parent when
        // attaching.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
        return new LayoutRemoveAdsPurchaseBinding((AutoRelativeLayout) rootView);
    }
}
