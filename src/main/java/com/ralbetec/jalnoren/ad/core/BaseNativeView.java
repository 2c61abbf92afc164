/*
 * Template for laying out a native ad. bind either inflates the subclass's layout or builds a
 * simple frame, attaches it to the container, and hands the root to onRootViewCreate. The view
 * fields filled there back the getters that renderers and JalnoRenAd.showNative read for the
 * image, title, logo, click targets and close targets. With an inflated layout the fields stay
 * null unless a subclass assigns them; in that case the list getters return empty lists and
 * showNative sets no title.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告的视图模板。子类给出布局（getLayoutRes）与各个视图；不给布局时用一个简单模板：
 * 一张主图、视频层、标题、角标与关闭按钮
 */
public abstract class BaseNativeView {
    protected ViewGroup rootView;
    protected ViewGroup videoLayout;
    protected ImageView imageView;
    protected ImageView logoView;
    protected TextView titleView;
    protected TextView closeView;

    /** 布局资源，0 表示用简单模板 */
    public int getLayoutRes() {
        return 0;
    }

    /**
     * 在容器里建出根视图
     */
    public void bind(ViewGroup container) {
        // A null container does nothing, and rootView and every view field stay unset.
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        ViewGroup root;
        if (getLayoutRes() != 0) {
            // Inflated with attachToRoot false so the returned view is the layout root itself,
            // which is then added to the container exactly once below.
            root = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
        } else {
            root = buildDefault(context);
        }
        container.addView(root);
        // Runs after addView, so overrides see a root that is already attached; an override that
        // skips super leaves rootView, and therefore getAdContainer, null.
        onRootViewCreate(root);
    }

    private ViewGroup buildDefault(Context context) {
        // Children are added bottom to top: image, hidden video layer, title strip at the bottom,
        // logo at bottom start, close button at top end, so the close button draws above
        // everything.
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the fixed logo size (60x30) and close size
        // (96x96) below are raw pixels, not dp.
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        videoLayout = new FrameLayout(context);
        // Starts GONE so the image shows until something makes the video layer visible.
        videoLayout.setVisibility(View.GONE);
        root.addView(videoLayout, new FrameLayout.LayoutParams(-1, -1));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Translucent black (alpha 0x99 out of 0xFF) behind the white title text.
        titleView.setBackgroundColor(0x99000000);
        root.addView(titleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        logoView = new ImageView(context);
        root.addView(logoView, new FrameLayout.LayoutParams(60, 30, Gravity.BOTTOM | Gravity.START));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(24);
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackgroundColor(0x99000000);
        root.addView(closeView, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        return root;
    }

    public void onRootViewCreate(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * 把原生数据填进视图（标题）；图片、视频、音频由渲染器处理
     */
    public void showNative(AdParam.Native param, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener callback) {
        // Only the title is set, and only when the title view exists and the bean has content.
        if (titleView != null && adNativeBean != null && adNativeBean.getContent() != null) {
            titleView.setText(adNativeBean.getContent().getTitle());
        }
    }

    /** 可操作区域（容器与宽高）；没有时为 null */
    public com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean getOperableViewContainerBean() {
        return null;
    }

    /** 按广告数据设置各视图 */
    protected void setViews(android.content.Context context, AdNativeBean adNativeBean, AdParam.Native adParam, IBaseNativeViewListener callback) {
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ViewGroup getVideoLayout() {
        return videoLayout;
    }

    /**
     * Each list getter builds a new list on every call and leaves out null views, so callers get
     * an empty list rather than null.
     */
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        if (imageView != null) {
            list.add(imageView);
        }
        return list;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    /** 视图指定的角标，0 表示用平台的 */
    public int getLogoRes() {
        return 0;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getSourceView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public View getCreativeView() {
        // The main image doubles as the creative view; it is null when a layout was inflated and
        // no subclass assigned it.
        return imageView;
    }

    public ImageView getDislikeView() {
        return null;
    }

    public ViewGroup getAdContainer() {
        return rootView;
    }

    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        if (imageView != null) {
            list.add(imageView);
        }
        return list;
    }

    public List<View> getToLandingPageClickViewList() {
        return getClickViewList();
    }

    public List<View> getCloseViewList() {
        List<View> list = new ArrayList<>();
        if (closeView != null) {
            list.add(closeView);
        }
        return list;
    }

    /** 点击播放音频的视图 */
    public List<View> getPlayAudioViewList() {
        return new ArrayList<>();
    }
}
