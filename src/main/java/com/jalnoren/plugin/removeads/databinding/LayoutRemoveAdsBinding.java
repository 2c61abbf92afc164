/*
 * Binds the remove-ads block into typed fields. bind casts the root to AutoRelativeLayout, and the
 * constructor resolves each child by id through find, which throws naming the first id it cannot
 * find. inflate inflates unattached, optionally adds the root to the parent, then binds. find is
 * package-visible, and LayoutRemoveAdsPurchaseBinding uses it for its own lookups and to locate
 * this block inside its page.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * layout_remove_ads：去广告购买块（价格按钮、看激励视频入口与免广告倒计时）
 */
public final class LayoutRemoveAdsBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;
    @NonNull
    public final AutoRelativeLayout adsContainer;
    /**
     * Fields declared as View accept any view class; only the fields with a specific type
     * constrain what the layout may declare.
     */
    @NonNull
    public final View adsHeaderView;
    @NonNull
    public final ImageView adsLogoView;
    @NonNull
    public final View buyRemoveAdsButton;
    @NonNull
    public final AutoButtonLoadingView priceLoadingView;
    @NonNull
    public final View priceRow;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View purchasedBadge;
    @NonNull
    public final View watchAdHintButton;
    @NonNull
    public final View watchAdButton;
    @NonNull
    public final View watchAdLayout;
    @NonNull
    public final AutoTextView rewardFreeTimeText;
    @NonNull
    public final View unlockLayout;
    @NonNull
    public final AutoTextView remainingTimeText;
    @NonNull
    public final View unlockedBadge;
    @NonNull
    public final AutoRoundLinearLayout freeBadge;
    @NonNull
    public final View hintView;

    /**
     * Lookups run in field order, and the first missing view aborts construction, so no partly
     * filled binding escapes.
     */
    private LayoutRemoveAdsBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
        // T is inferred from the field's type. A view of another class therefore fails with
        // ClassCastException at this assignment, not inside find.
        adsContainer = find(rootView, R.id.adsContainer);
        adsHeaderView = find(rootView, R.id.adsHeaderView);
        adsLogoView = find(rootView, R.id.adsLogoView);
        buyRemoveAdsButton = find(rootView, R.id.buyRemoveAdsButton);
        priceLoadingView = find(rootView, R.id.priceLoadingView);
        priceRow = find(rootView, R.id.priceRow);
        priceText = find(rootView, R.id.priceText);
        purchasedBadge = find(rootView, R.id.purchasedBadge);
        watchAdHintButton = find(rootView, R.id.watchAdHintButton);
        watchAdButton = find(rootView, R.id.watchAdButton);
        watchAdLayout = find(rootView, R.id.watchAdLayout);
        rewardFreeTimeText = find(rootView, R.id.rewardFreeTimeText);
        unlockLayout = find(rootView, R.id.unlockLayout);
        remainingTimeText = find(rootView, R.id.remainingTimeText);
        unlockedBadge = find(rootView, R.id.unlockedBadge);
        freeBadge = find(rootView, R.id.freeBadge);
        hintView = find(rootView, R.id.hintView);
    }

    /** 按 id 找子视图，缺少时抛出缺少的 id 名 */
    static <T extends View> T find(View rootView, int id) {
        // Searches only below rootView, so ids in sibling layouts are not found.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message uses the id's resource name, so the missing view can be found in the
            // XML.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists in this class. With attachToParent true, parent must not
     * be null.
     */
    @NonNull
    public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the layout root, not the parent, is returned for
        // binding.
        View root = inflater.inflate(R.layout.layout_remove_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
        // A root of another class fails here with ClassCastException before any child lookup.
        return new LayoutRemoveAdsBinding((AutoRelativeLayout) rootView);
    }
}
