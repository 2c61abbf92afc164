/*
 * Renders the download-page native ad into the adbase_view_native_download_ad layout and tells the
 * ad library which views handle clicks and closing and which host operable content or video.
 * onRootViewCreate binds every view field and styles the bottom bar and action button.
 * getClickViewList, getCloseViewList and getVideoLayout return those fields, so they are null
 * until that call. showNative then fills the image, button text, title and ad logo from the ad
 * content. Finally it reports the show through DownloadAdHelper, which the loader passes on to the
 * caller's listener.
 */
package com.jalnoren.plugin.adbase.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.managers.ImageLoadManager;
import com.jalnoren.plugin.adbase.AdManager;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.utils.AdImageLoader;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 下载页原生广告
 *
 */
public class DownloadNativeView extends BaseNativeView {

    private AutoRelativeLayout contentLayout;
    private AutoRoundImageView mainImage;
    private AutoTextView titleText;
    private AutoTextView actionButton;
    private ImageView closeButton;
    private ImageView adTipImage;
    private AutoLinearLayout adContentLayout;
    private View bottomLayout;

    /**
     * Read once when the view is constructed, for the same placement number the loader uses; it
     * decides whether the whole content area counts as a click target.
     */
    BPlacementConfig placementConfig = AdManager.INSTANCE.getPlacementConfig(53);

    private void initViews(View rootView) {
        LogUtil.e("Nemo", "initView");
        contentLayout = rootView.findViewById(R.id.content);
        adContentLayout = rootView.findViewById(R.id.adContent);
        mainImage = rootView.findViewById(R.id.ivAdMain);
        titleText = rootView.findViewById(R.id.tvTitle);
        actionButton = rootView.findViewById(R.id.tvBtn);
        adTipImage = rootView.findViewById(R.id.adTipIv);
        closeButton = rootView.findViewById(R.id.ivClose);
        bottomLayout = rootView.findViewById(R.id.llBottom);
        videoLayout = rootView.findViewById(R.id.rlVideo);

        // The default ad-tip drawable is set here so the tip shows even before showNative replaces
        // it with the ad's own logo.
        adTipImage.setImageResource(R.drawable.adbase_insert_adtips);
        ShapeBackgroundBuilder.create()
                .setCornerRadii(0, 0, 40, 40)
                .setSolidColor("#FF3ED2F7")
                .applyTo(bottomLayout);
        ShapeBackgroundBuilder.create()
                .setCornerRadius(24)
                .setSolidColor("#FF71BC31")
                .applyTo(actionButton);
    }

    @Override
    public List<View> getClickViewList() {
        LogUtil.e("Nemo", "getClickViewList");
        // With full-screen click enabled, both the content area and the button are click targets;
        // otherwise only the button is.
        if (placementConfig.nativeFullScreenClick) {
            return Arrays.asList(contentLayout, actionButton);
        } else {
            return Collections.singletonList(actionButton);
        }
    }

    @Override
    public List<View> getCloseViewList() {
        return Collections.singletonList(closeButton);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adbase_view_native_download_ad;
    }

    @Override
    public OperableViewContainerBean getOperableViewContainerBean() {
        // Only LayoutUtil.scaleSize is applied here, whereas the loader also passes these sizes
        // through SizeUtil.toRealSize before setting them on the ad param.
        float adWidth = LayoutUtil.scaleSize(684);
        float adHeight = LayoutUtil.scaleSize(451);
        return new OperableViewContainerBean((ViewGroup) rootView.findViewById(R.id.adOperableView),
                (int) adWidth, (int) adHeight);
    }

    @Override
    public ViewGroup getVideoLayout() {
        return videoLayout;
    }

    /**
     * Bound in initViews from the rlVideo id and handed to the library through getVideoLayout.
     */
    private RelativeLayout videoLayout;

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        initViews(rootView);
    }

    @Override
    protected void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native adParam, IBaseNativeViewListener callback) {
        // Adds nothing to the base behaviour; all filling of views happens in showNative.
        super.setViews(context, adNativeBean, adParam, callback);
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup rootView, IBaseNativeViewListener callback) {
        super.showNative(adParam, adNativeBean, rootView, callback);

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();

        LogUtil.e("Nemo", adNativeBean.toString());

        if (adNativeContentBean != null) {
            // The button text is set only inside this branch, so an ad with no images keeps the
            // layout's default button text even if it supplies its own.
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                AdImageLoader.INSTANCE.loadImages(mainImage, adNativeContentBean.getImgList(), callback);
                String btnText = adNativeContentBean.getBtnText();
                if (!TextUtils.isEmpty(btnText)) {
                    actionButton.setText(btnText);
                }
            }
            String title = adNativeContentBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            // An empty logo URL falls back to the bundled ad-tip drawable; a remote logo is loaded
            // with that same drawable passed to ImageLoadManager.loadImage.
            if (TextUtils.isEmpty(adNativeContentBean.getAdLogo())) {
                adTipImage.setImageResource(R.drawable.adbase_insert_adtips);
            } else {
                ImageLoadManager.loadImage(adTipImage, adNativeContentBean.getAdLogo(), R.drawable.adbase_insert_adtips);
            }
            adTipImage.setVisibility(View.VISIBLE);
        }
        // Runs even when the content is null, so the caller's onAdShow fires whenever the library
        // renders this view.
        DownloadAdHelper.getInstance().notifyAdShown();
    }
}
