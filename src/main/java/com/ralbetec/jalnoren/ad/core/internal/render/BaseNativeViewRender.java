/*
 * Binds one native bean to a BaseNativeView. prepare rebuilds the click-view list from the view
 * and pairs image views with the bean's image URLs by index. Images are read on a worker thread
 * and applied on the UI thread, and a volatile flag set by destroy stops late results. prepare
 * dereferences the view and the bean's content without checks. checkNull reports such missing
 * input as a render failure.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把一条原生数据绑定到 BaseNativeView：取点击视图、加载图片；平台渲染器在此之上加角标、视频与点击动作
 */
public abstract class BaseNativeViewRender {
    protected final AdParam.Native mParam;
    protected final String mPlacementId;
    /**
     * Rebuilt on every prepare and holds only non-null views.
     */
    protected final List<View> mClickViewList = new ArrayList<>();
    /**
     * volatile because it is read on the worker and UI threads inside loadImage while destroy may
     * set it elsewhere.
     */
    private volatile boolean destroyed;

    public BaseNativeViewRender(AdParam.Native param) {
        this.mParam = param;
        // Falls back to an empty id when param is null.
        this.mPlacementId = param != null ? param.getPlacementId() : "";
    }

    /** 平台角标，0 表示没有 */
    public int getLogoRes() {
        return 0;
    }

    /** 是否支持应用下载合规信息展示 */
    protected boolean supportAppDownloadCompliance() {
        return false;
    }

    protected boolean checkNull(Activity activity, BaseNativeView nativeView, AdNativeBean nativeBean, ViewGroup rootView, IBaseNativeViewListener listener) {
        // A bean without content counts as missing too. A true result means rendering must not go
        // on, and the listener, if any, gets code 50004.
        boolean isNull = activity == null || nativeView == null || nativeBean == null || nativeBean.getContent() == null || rootView == null;
        if (isNull && listener != null) {
            listener.onAdRenderFail(50004, "render param is null");
        }
        return isNull;
    }

    protected IBaseNativeViewListener getNativeViewCallback(IBaseNativeViewListener listener) {
        return listener;
    }

    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean nativeBean, ViewGroup rootView, IBaseNativeViewListener listener, int swipeOutDistance) {
        // Cleared first, so a renderer reused for another bean does not keep the previous bean's
        // click views.
        mClickViewList.clear();
        List<View> clickViews = nativeView.getClickViewList();
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    mClickViewList.add(view);
                }
            }
        }
        List<ImageView> imageViews = nativeView.getImageViewList();
        List<String> urls = nativeBean.getContent().getImgList();
        if (imageViews != null && urls != null) {
            // Pairs by index up to the shorter list. Three image views with two URLs load the
            // first two and leave the third as it was.
            for (int i = 0; i < imageViews.size() && i < urls.size(); i++) {
                loadImage(imageViews.get(i), urls.get(i));
            }
        }
    }

    /** 图片在工作线程读取（本地文件，或经共用的 OkHttp 下载），主线程设置 */
    private void loadImage(final ImageView imageView, final String url) {
        // A missing view, or a null or empty URL, is skipped without any report.
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // 已下载到本地的素材（如自媒体推荐图）直接读文件
                if (url.startsWith("/")) {
                    bitmap = BitmapFactory.decodeFile(url);
                } else {
                    // A client is built from OkHttpClientByCloned.getBuilder() for each image.
                    // try-with-resources closes the response, and any network or decode exception
                    // leaves bitmap null, so no image is set.
                    try (Response response = OkHttpClientByCloned.getBuilder().build()
                            .newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        }
                    } catch (Exception ignored) {
                    }
                }
                final Bitmap result = bitmap;
                // destroyed is checked twice: before posting, to skip the UI work, and again on
                // the UI thread, since destroy can run while the post is queued.
                if (result != null && !destroyed) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 视频与图片二选一显示；显示视频时图片不再接收点击
     */
    protected void changeVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoLayout, List<View> clickViewList, boolean showVideo) {
        // Showing video removes the image views from the click list. Switching back to images
        // leaves the click list as it is.
        if (videoLayout != null) {
            videoLayout.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        }
        if (imageViewList != null) {
            for (ImageView imageView : imageViewList) {
                if (imageView != null) {
                    imageView.setVisibility(showVideo ? View.GONE : View.VISIBLE);
                    if (showVideo && clickViewList != null) {
                        clickViewList.remove(imageView);
                    }
                }
            }
        }
    }

    /** 广告关闭时的收尾，平台渲染器覆盖 */
    public void close() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        // Set before the list is cleared, so images still loading are dropped instead of being set
        // on a destroyed ad's views.
        destroyed = true;
        mClickViewList.clear();
    }
}
