/*
 * Binds a loaded InMobi native ad to the app's BaseNativeView. prepare validates its inputs, lets
 * the base renderer do its shared setup, then gathers the creative, click and image views and
 * passes them to bindViews. bindViews waits for the video layout's first layout pass to insert
 * InMobi's primary view at the measured width, and wires each click view to report the click and
 * open the landing page. An exception thrown during prepare is logged and reported to the view
 * listener as render failure 50004.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.inmobi.ads.InMobiNative;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.inmobi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InMobiNativeViewRender extends BaseNativeViewRender {

    public InMobiNativeViewRender(AdParam.Native param) {
        super(param);
    }

    private static String getLogTag() {
        return "InmobiNativeViewRender prepare";
    }
    @Override
    public int getLogoRes() {
        // Logo drawable supplied to the base renderer for InMobi ads.
        return R.drawable.ad_inmobi_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean adNativeBean, final ViewGroup containerView, IBaseNativeViewListener nativeViewListener, final int wrappedFormat) {
        try {
            //检测View值
            if (checkNull(activity, nativeView, adNativeBean, containerView, nativeViewListener)) {
                return;
            }
            super.prepare(activity, nativeView, adNativeBean, containerView, nativeViewListener, wrappedFormat);
            // The SDK-wide context is preferred, and the container's context is used when it is
            // null.
            Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : containerView.getContext();
            ImageView dislikeView = nativeView.getDislikeView();
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            final View creativeView = nativeView.getCreativeView();
            final ViewGroup rootView = nativeView.getRootView();
            int mode = adNativeBean.getMode();
            ViewGroup videoLayout = nativeView.getVideoLayout();
            List<View> toLandingPageClickViewList = nativeView.getToLandingPageClickViewList();
            List<View> creativeViews = new ArrayList<>();
            List<ImageView> imageViewList = nativeView.getImageViewList();

            if (creativeView != null) {
                creativeViews.add(creativeView);
            }

            // Landing page views are appended to the inherited mClickViewList, which bindViews
            // then edits in place.
            if (toLandingPageClickViewList != null && !toLandingPageClickViewList.isEmpty()) {
                mClickViewList.addAll(toLandingPageClickViewList);
            }
            // The content object is the InMobiNative that InMobiNativeHelper stored in the bean,
            // and the view listener is wrapped by getNativeViewCallback before it is handed on.
            bindViews(context, adNativeContentBean.getObject(), rootView, dislikeView, mode, videoLayout, containerView, mClickViewList,
                    creativeViews, imageViewList, getNativeViewCallback(nativeViewListener));
        } catch (final Exception e) {
            // Any failure in the steps above, including a bad cast in bindViews, ends here as a
            // 50004 render failure carrying the stack trace.
            LogUtil.e(() -> getLogTag(), e);
            if (nativeViewListener != null) {
                nativeViewListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private void bindViews(Context context, Object object, final ViewGroup rootView, View dislikeView, int adMaterialMode, final ViewGroup videoLayout, ViewGroup containerView, List<View> clickViewList, final List<View> creativeViewList, List<ImageView> imageViewList, final IBaseNativeViewListener nativeViewListener) {
        final InMobiNative nativeAd = (InMobiNative) object;

        // Null entries are removed in place so the binding loop below can set a listener on every
        // remaining view.
        if (clickViewList != null) {
            Iterator<View> iterator = clickViewList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
         if (videoLayout != null) {
                // With a video layout, the base helper is told the video area is in use (true). If
                // no click view remains, the video layout itself becomes the only click target.
                changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);

                if (clickViewList.isEmpty()) {
                    clickViewList.add(videoLayout);
                }

                // Add the primary view once the layout width is known
                videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // The listener removes itself first so the primary view is created
                            // only once, even though adding the view triggers further layout
                            // passes. This runs after prepare's try block has finished, so
                            // exceptions here are only printed.
                            videoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View view = nativeAd.getPrimaryViewOfWidth(context, null, rootView, videoLayout.getWidth());
                            videoLayout.addView(view);
                            }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        } else {
            // Without a video layout, the base helper is called with false and no primary view is
            // added.
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
        }


        if (clickViewList != null && !clickViewList.isEmpty()) {
            for (View view : clickViewList) {
                // Each click view gets its own OnLimitClickHelper wrapper, and the wrapped
                // listener asks the InMobi ad to report the click and open the landing page.
                view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeAd.reportAdClickAndOpenLandingPage();
                    }
                }));
            }
        }
    }
}
