/*
 * Binds the views of the remove-ads purchase-all layout to typed final fields, so callers reach
 * them without repeated id lookups. inflate loads layout_remove_ads_purchase_all and passes the
 * root to bind. bind looks up each required child by id in a fixed order and binds the nested
 * remove-ads layout through its own binding class. The binding is constructed only when every view
 * is found. A missing view ends the lookup at once and throws a NullPointerException naming the
 * first id that failed.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Implementing ViewBinding lets generic code get the root view through getRoot.
 */
public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. Because bind casts the root to AutoRelativeLayout,
     * the layout's root element must be of that type or bind throws ClassCastException.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * The benefit icons ivBenefit1 to ivBenefit4 and texts tvBenefit1 to tvBenefit4 are each
     * looked up separately, and every one of them is required.
     */
    @NonNull
    public final ImageView ivBenefit1;

    @NonNull
    public final ImageView ivBenefit2;

    @NonNull
    public final ImageView ivBenefit3;

    @NonNull
    public final ImageView ivBenefit4;

    @NonNull
    public final ImageView ivNoAdPurchased;

    @NonNull
    public final AutoFrameLayout btnPurchaseAll;

    @NonNull
    public final AutoLinearLayout layoutPurchaseAllCenter;

    /**
     * Holds a nested binding rather than a view. bind finds the layout_remove_ads child and wraps
     * it with LayoutRemoveAdsBinding.bind, so the views inside it are reached through this field.
     */
    @NonNull
    public final LayoutRemoveAdsBinding layoutRemoveAds;

    @NonNull
    public final AutoLinearLayout layoutRoot;

    @NonNull
    public final AutoLinearLayout layoutTitle;

    @NonNull
    public final AutoLinearLayout unlockAllPurchasedLayout;

    @NonNull
    public final AutoRelativeLayout bestRelativeLayout;

    @NonNull
    public final AutoRelativeLayout removeAllLayout;

    @NonNull
    public final AutoRelativeLayout titleLayout;

    @NonNull
    public final AutoTextView benefit1Text;

    @NonNull
    public final AutoTextView benefit2Text;

    @NonNull
    public final AutoTextView benefit3Text;

    @NonNull
    public final AutoTextView benefit4Text;

    @NonNull
    public final AutoShadowTextView purchaseAllPriceText;

    @NonNull
    public final AutoStrokeTextView unlockAllStrokeText;

    /**
     * vClose, vPurchaseAllTopImg and vTitlePurchaseAllLeft are typed as plain View, so only View
     * methods are available on them without a cast.
     */
    @NonNull
    public final View closeView;

    @NonNull
    public final AutoButtonLoadingView purchaseAllPriceLoadingView;

    @NonNull
    public final View vPurchaseAllTopImg;

    @NonNull
    public final View vTitlePurchaseAllLeft;

    /**
     * Private so instances come only from bind, which checks every argument for null before
     * calling it.
     */
    private LayoutRemoveAdsPurchaseAllBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView ivBenefit1, @NonNull ImageView ivBenefit2,
            @NonNull ImageView ivBenefit3, @NonNull ImageView ivBenefit4,
            @NonNull ImageView ivNoAdPurchased, @NonNull AutoFrameLayout layoutBtnPurchaseAll,
            @NonNull AutoLinearLayout layoutPurchaseAllCenter,
            @NonNull LayoutRemoveAdsBinding layoutRemoveAds,
            @NonNull AutoLinearLayout layoutRoot, @NonNull AutoLinearLayout layoutTitle,
            @NonNull AutoLinearLayout llUnlockAllPurchased,
            @NonNull AutoRelativeLayout rlBest, @NonNull AutoRelativeLayout rlRemoveAll,
            @NonNull AutoRelativeLayout titleLayout,
            @NonNull AutoTextView tvBenefit1, @NonNull AutoTextView tvBenefit2,
            @NonNull AutoTextView tvBenefit3, @NonNull AutoTextView tvBenefit4,
            @NonNull AutoShadowTextView tvPurchaseAllPrice,
            @NonNull AutoStrokeTextView tvUnloclAllStroke,
            @NonNull View vClose,
            @NonNull AutoButtonLoadingView vPurchaseAllPriceLoading,
            @NonNull View vPurchaseAllTopImg,
            @NonNull View vTitlePurchaseAllLeft) {
        this.rootView = rootView;
        this.ivBenefit1 = ivBenefit1;
        this.ivBenefit2 = ivBenefit2;
        this.ivBenefit3 = ivBenefit3;
        this.ivBenefit4 = ivBenefit4;
        this.ivNoAdPurchased = ivNoAdPurchased;
        this.btnPurchaseAll = layoutBtnPurchaseAll;
        this.layoutPurchaseAllCenter = layoutPurchaseAllCenter;
        this.layoutRemoveAds = layoutRemoveAds;
        this.layoutRoot = layoutRoot;
        this.layoutTitle = layoutTitle;
        this.unlockAllPurchasedLayout = llUnlockAllPurchased;
        this.bestRelativeLayout = rlBest;
        this.removeAllLayout = rlRemoveAll;
        this.titleLayout = titleLayout;
        this.benefit1Text = tvBenefit1;
        this.benefit2Text = tvBenefit2;
        this.benefit3Text = tvBenefit3;
        this.benefit4Text = tvBenefit4;
        this.purchaseAllPriceText = tvPurchaseAllPrice;
        this.unlockAllStrokeText = tvUnloclAllStroke;
        this.closeView = vClose;
        this.purchaseAllPriceLoadingView = vPurchaseAllPriceLoading;
        this.vPurchaseAllTopImg = vPurchaseAllTopImg;
        this.vTitlePurchaseAllLeft = vTitlePurchaseAllLeft;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        // Returns the same root that was passed to bind, typed as AutoRelativeLayout.
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add getRoot to a hierarchy itself.
        // LayoutInflater then applies no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards. This way bind
        // receives the inflated root itself, not the parent that inflating with attach set to true
        // would return.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the missing view
        // for the error message.
        int id;
        // The labelled block lets every failed lookup jump to the single throw below. The block
        // can only be left by a break, because its last statement returns.
        missingId: {
            id = R.id.ivBenefit1;
            // findChildViewById searches the descendants of rootView. Each result is checked
            // before the next lookup, so this order decides which id is reported when several
            // views are absent.
            ImageView ivBenefit1 = ViewBindings.findChildViewById(rootView, id);
            if (ivBenefit1 == null) {
                break missingId;
            }

            id = R.id.ivBenefit2;
            ImageView ivBenefit2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBenefit2 == null) {
                break missingId;
            }

            id = R.id.ivBenefit3;
            ImageView ivBenefit3 = ViewBindings.findChildViewById(rootView, id);
            if (ivBenefit3 == null) {
                break missingId;
            }

            id = R.id.ivBenefit4;
            ImageView ivBenefit4 = ViewBindings.findChildViewById(rootView, id);
            if (ivBenefit4 == null) {
                break missingId;
            }

            id = R.id.ivNoAdPurchased;
            ImageView ivNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
            if (ivNoAdPurchased == null) {
                break missingId;
            }

            id = R.id.layout_btn_purchase_all;
            AutoFrameLayout layoutBtnPurchaseAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnPurchaseAll == null) {
                break missingId;
            }

            id = R.id.layout_purchase_all_center;
            AutoLinearLayout layoutPurchaseAllCenter = ViewBindings.findChildViewById(rootView, id);
            if (layoutPurchaseAllCenter == null) {
                break missingId;
            }

            id = R.id.layout_remove_ads;
            View layoutRemoveAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemoveAds == null) {
                break missingId;
            }
            // The nested layout's own views are checked inside LayoutRemoveAdsBinding.bind. That
            // call can throw its own missing-view error before the remaining ids here are looked
            // up.
            LayoutRemoveAdsBinding binding_layoutRemoveAds = LayoutRemoveAdsBinding.bind(layoutRemoveAds);

            id = R.id.layout_root;
            AutoLinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.layout_title;
            AutoLinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.llUnlockAllPurchased;
            AutoLinearLayout llUnlockAllPurchased = ViewBindings.findChildViewById(rootView, id);
            if (llUnlockAllPurchased == null) {
                break missingId;
            }

            id = R.id.rlBest;
            AutoRelativeLayout rlBest = ViewBindings.findChildViewById(rootView, id);
            if (rlBest == null) {
                break missingId;
            }

            id = R.id.rlRemoveAll;
            AutoRelativeLayout rlRemoveAll = ViewBindings.findChildViewById(rootView, id);
            if (rlRemoveAll == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            AutoRelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tvBenefit1;
            AutoTextView tvBenefit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit1 == null) {
                break missingId;
            }

            id = R.id.tvBenefit2;
            AutoTextView tvBenefit2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit2 == null) {
                break missingId;
            }

            id = R.id.tvBenefit3;
            AutoTextView tvBenefit3 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit3 == null) {
                break missingId;
            }

            id = R.id.tvBenefit4;
            AutoTextView tvBenefit4 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit4 == null) {
                break missingId;
            }

            id = R.id.tv_purchase_all_price;
            AutoShadowTextView tvPurchaseAllPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseAllPrice == null) {
                break missingId;
            }

            id = R.id.tvUnloclAllStroke;
            AutoStrokeTextView tvUnloclAllStroke = ViewBindings.findChildViewById(rootView, id);
            if (tvUnloclAllStroke == null) {
                break missingId;
            }

            id = R.id.v_close;
            View vClose = ViewBindings.findChildViewById(rootView, id);
            if (vClose == null) {
                break missingId;
            }

            id = R.id.v_purchase_all_price_loading;
            AutoButtonLoadingView vPurchaseAllPriceLoading = ViewBindings.findChildViewById(rootView, id);
            if (vPurchaseAllPriceLoading == null) {
                break missingId;
            }

            id = R.id.v_purchase_all_top_img;
            View vPurchaseAllTopImg = ViewBindings.findChildViewById(rootView, id);
            if (vPurchaseAllTopImg == null) {
                break missingId;
            }

            id = R.id.v_title_purchase_all_left;
            View vTitlePurchaseAllLeft = ViewBindings.findChildViewById(rootView, id);
            if (vTitlePurchaseAllLeft == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded, so every constructor argument is non-null.
            // The cast requires the root to be an AutoRelativeLayout.
            return new LayoutRemoveAdsPurchaseAllBinding((AutoRelativeLayout) rootView,
                    ivBenefit1, ivBenefit2, ivBenefit3, ivBenefit4, ivNoAdPurchased,
                    layoutBtnPurchaseAll, layoutPurchaseAllCenter, binding_layoutRemoveAds, layoutRoot,
                    layoutTitle, llUnlockAllPurchased, rlBest, rlRemoveAll,
                    titleLayout, tvBenefit1, tvBenefit2, tvBenefit3, tvBenefit4,
                    tvPurchaseAllPrice, tvUnloclAllStroke, vClose, vPurchaseAllPriceLoading, vPurchaseAllTopImg,
                    vTitlePurchaseAllLeft);
        }
        // getResourceName turns the numeric id into its resource name. For example, if ivBenefit3
        // is absent, the break leaves id equal to R.id.ivBenefit3, and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, in line with the @NonNull contract on every bound
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
