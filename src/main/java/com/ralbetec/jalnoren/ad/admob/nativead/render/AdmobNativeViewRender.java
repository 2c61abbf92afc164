/*
 * Binds a loaded AdMob NativeAd to the caller's custom native layout. prepare validates its input,
 * picks a context and hands everything to renderAd. renderAd finds or creates the NativeAdView,
 * registers each available asset view, places the media in a MediaView inside the video layout and
 * attaches the ad last. Failures reach the listener as render-fail codes: 50014 when there is no
 * child view, 50010 when there is no video layout, and 50004 for any exception thrown while
 * preparing.
 */
package com.ralbetec.jalnoren.ad.admob.nativead.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.admob.R;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdmobNativeViewRender extends BaseNativeViewRender {
    public AdmobNativeViewRender(AdParam.Native mAdParam) {
        super(mAdParam);
    }

    private static String getLogTag() {
        return "AdmobNativeViewRender prepare";
    }

    /**
     * Action:渲染广告
     */
    private void renderAd(Context context, Object adObjct, ViewGroup parent, int mode, ViewGroup adContainer, List<View> clickViewList, ViewGroup videoLayout, List<ImageView> mImageViewList, IBaseNativeViewListener listener, BaseNativeView nativeView) {
        // The content object must be an AdMob NativeAd; any other type throws ClassCastException,
        // which prepare reports as 50004.
        NativeAd unifiedNativeAd = (NativeAd) adObjct;
        NativeAdView unifiedNativeAdView;
        //大图广告mAdContainer是null，由容器包裹自定义View+广告容器一块返回
        if (adContainer == null) {
            //大图广告，由容器包裹自定义View+广告容器一块返回，所以需要把自定义View取出来，放入新建的NativeAdView内
            if (parent == null || parent.getChildCount() < 1) {
                // Without a child view to wrap there is nothing to display, so rendering stops
                // with 50014.
                if (listener != null) {
                    listener.onAdRenderFail(50014, "");
                }
                return;
            }
            // The custom layout is detached and wrapped in a new NativeAdView that fills it, then
            // reinserted at index 0 so it keeps its place among the parent's children.
            View childView = parent.getChildAt(0);
            parent.removeViewAt(0);
            unifiedNativeAdView = new NativeAdView(context);
            unifiedNativeAdView.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(unifiedNativeAdView, 0);
        } else {
            //非大图广告，adContainer为广告容器
            unifiedNativeAdView = (NativeAdView) adContainer;
        }
        // Only non-null asset views are registered, so a layout may leave out any of title, body,
        // action, icon or advertiser.
        if (nativeView.getTitleView() != null) {
            //标题
            unifiedNativeAdView.setHeadlineView(nativeView.getTitleView());
        }
        if (nativeView.getDescView() != null) {
            //描述
            unifiedNativeAdView.setBodyView(nativeView.getDescView());
        }
        if (nativeView.getCreativeView() != null) {
            //点击创建view
            unifiedNativeAdView.setCallToActionView(nativeView.getCreativeView());
        }
        if (nativeView.getIconView() != null) {
            //App Icon
            unifiedNativeAdView.setIconView(nativeView.getIconView());
        }
        if (nativeView.getSourceView() != null) {
            //设置广告来源，通常是广告标识
            unifiedNativeAdView.setAdvertiserView(nativeView.getSourceView());
        }
        // Only the first image view is registered as the image asset; any later ones in the list
        // are ignored here.
        if (mImageViewList != null && !mImageViewList.isEmpty()) {
            //设置Image
            unifiedNativeAdView.setImageView(mImageViewList.get(0));
        }
        if (clickViewList != null) {
            // Null entries are dropped in place through the iterator, which avoids
            // ConcurrentModificationException and removes them from the caller's list as well.
            for (Iterator<View> iterator = clickViewList.iterator(); iterator.hasNext(); ) {
                View view = iterator.next();
                if (view == null) iterator.remove();
            }
        }
        //设置广告数据
        if (videoLayout != null) {
            changeVideoAndImageVisible(mImageViewList, videoLayout, clickViewList, true);
            // When the filtered list is empty, the video layout is added as its only click view.
            if (clickViewList != null && clickViewList.isEmpty()) {
                clickViewList.add(videoLayout);
            } else if (clickViewList == null) {
                clickViewList = new ArrayList<>();
                clickViewList.add(videoLayout);
            }

            MediaView mediaView;
            // A plain container is emptied and given a MediaView that fills it; a layout that
            // already is a MediaView is used directly.
            if (!(videoLayout instanceof MediaView)) {
                videoLayout.removeAllViews();
                mediaView = new MediaView(context);
                videoLayout.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                mediaView = (MediaView) videoLayout;
            }
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
            // 设置MediaView
            unifiedNativeAdView.setMediaView(mediaView);
            // AdMob expects the asset views to be registered before setNativeAd, so this call
            // stays last.
            unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        } else {
            // Without a video layout the ad is never attached, and the failure is reported with
            // code 50010.
            LogUtil.eP(mPlacementId, AdmobNativeViewRender::getVideoLayoutHint);
            listener.onAdRenderFail(50010, "AdMob广告需要videolayout容器存放指定的广告商View, 否则无法展示");
        }
    }

    private static String getVideoLayoutHint() {
        return "AdMob广告需要videolayout容器存放指定的广告商View, 否则展示将无效";
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_admob_ad_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener listener, int requestID) {
        try {
            // checkNull decides whether to stop before any work; when it returns true nothing is
            // rendered.
            if (checkNull(activity, nativeView, adNativeBean, container, listener)) {
                return;
            }
            super.prepare(activity, nativeView, adNativeBean, container, listener, requestID);
            Context context;
            // The SDK-wide context is preferred, and the container's own context is used only when
            // that one is null.
            if (JalnoRenAd.getInstance().getContext() != null) {
                context = JalnoRenAd.getInstance().getContext();
            } else {
                context = container.getContext();
            }
            AdNativeContentBean content = adNativeBean.getContent();
            int mode = adNativeBean.getMode();
            ViewGroup videoLayout = nativeView.getVideoLayout();
            ViewGroup mAdContainer = nativeView.getAdContainer();
            List<ImageView> mImageViewList = nativeView.getImageViewList();
            // The container is passed as the parent, and the listener is wrapped by
            // getNativeViewCallback before renderAd receives it.
            renderAd(context, content.getObject(), container, mode, mAdContainer, mClickViewList, videoLayout, mImageViewList, getNativeViewCallback(listener), nativeView);
        } catch (Exception e) {
            // Any exception, including a failed cast of the ad object or of the ad container, ends
            // as a 50004 render failure carrying the stack trace text.
            LogUtil.e(AdmobNativeViewRender::getLogTag, e);
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

}
