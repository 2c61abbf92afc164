/*
 * Loads one InMobi native ad for a placement and turns it into the shared AdNativeBean form. load
 * parses the ad unit id as a numeric placement and builds an InMobiNative. Its listener converts a
 * successful load into a single bean, checks the bean against the requested elements, and reports
 * success or failure through the base class callbacks. Clicks and impressions go to a view
 * listener from mNativeDataMap when one is present, and otherwise to the request listener. prepare
 * hands rendering to an InMobiNativeViewRender, and destroyAd releases the InMobiNative held in
 * nativeAd.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.inmobi.helper.render.InMobiNativeViewRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InMobiNativeHelper extends BaseNativeHelper {

    /**
     * Current InMobi ad, replaced by every load that gets past id parsing and set back to null by
     * destroyAd.
     */
    private InMobiNative nativeAd;

    public InMobiNativeHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // Base cleanup runs first, then the InMobi ad is destroyed and dropped, so a later load
        // starts from null; the check covers destroyAd being called before any load or after an
        // early return.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        // A missing ad unit id fails with 50001 before the request callback, so listeners see a
        // failure with no request event before it.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // The request is reported before parsing, so a non-numeric id such as "abc" gives a
        // request event followed by a 50015 failure.
        callbackRequest(param, listener);
        long placementId;
        try{
            // InMobi placements are numeric: "1234" becomes 1234L.
            placementId = Long.parseLong(adUnitId);
        }catch (NumberFormatException e){
            callbackRequestFail(param, listener, 50015);
            return;
        }
        // The listener captures param and listener, so every later event of this ad reports
        // against the request that created it.
        nativeAd = new InMobiNative(context, placementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                // A success callback without an ad object is treated as a failed request with code
                // 50005.
                if (inMobiNative == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                List<AdNativeBean> adNativeBeanList = new ArrayList<>();
                final AdNativeBean adNativeBean = new AdNativeBean();
                adNativeBean.setAdId(adUnitId);
                adNativeBean.setAdProviderType(AdProviderType.INMOBI);
                // The mode is fixed at 4 for every InMobi bean and travels with it to the renderer
                // through getMode.
                adNativeBean.setMode(4);

                final String title = inMobiNative.getAdTitle();
                final String desc = inMobiNative.getAdDescription();
                List<String> imgList = new ArrayList<>();
                final String cta = inMobiNative.getAdCtaText();

                // An empty image list is passed, and the InMobiNative itself is stored as the
                // content object, which InMobiNativeViewRender casts back to build the primary
                // view and report clicks.
                adNativeBean.setContentBean(title, desc, "", inMobiNative.getAdIconUrl(), imgList, cta, 0, 0, inMobiNative);
                adNativeBean.getContent().setDownloadApp(inMobiNative.isAppDownload());
                adNativeBeanList.add(adNativeBean);
                //检测物料元素
                List<String> nativeElementNotMeetList = new ArrayList<>();
                // meetNativeElement fills nativeElementNotMeetList with what the bean lacks. Any
                // miss fails the request with 50012 and a message naming those elements, and the
                // log text is only built if that log level runs.
                if (!adNativeBeanList.isEmpty() && !meetNativeElement(param, adNativeBeanList.get(0), nativeElementNotMeetList, true)) {
                    callbackRequestFail(param, listener, 50012,
                            CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(nativeElementNotMeetList)));
                    LogUtil.eP(getPlacementId(), "Core", () -> buildNotMeetMessage(param, adNativeBeanList));
                    return;
                }

                callbackNativeLoad(param, listener, adNativeBeanList);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // The failure code is the ordinal of the SDK status code; when no status arrives
                // it is Integer.MIN_VALUE with an empty message.
                callbackRequestFail(param, listener, inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE
                        , inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                // Full-screen display maps to the show callback, and onAdFullScreenDismissed maps
                // to close.
                callbackNativeShow(param, listener);
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                callbackNativeClose(param, listener);
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {

            }


            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                // Only the first entry with non-null NativeData is used: its view listener gets
                // the click, and the loop stops even if that listener is null. When no entry has a
                // view listener, the click goes to the request listener instead.
                if (hasListener(mNativeDataMap)) {
                    NativeData nativeData;
                    for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                        nativeData = mNativeDataMap.get(adNativeBean);
                        if (nativeData == null) {
                            continue;
                        }

                        if(nativeData.baseNativeViewListener != null){
                            nativeData.baseNativeViewListener.onAdClick();
                        }
                        break;
                    }
                } else {
                    callbackNativeClick(param, listener);
                }
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }


            // Builds the log text for a failed element check from the provider, the ad unit, the
            // runtime helper class name and the rejected bean.
            private String buildNotMeetMessage(AdParam.Native param, List<AdNativeBean> adNativeBeanList) {
                return param.getAdProviderType() + " " + param.getAdUnitId() + " "
                    + InMobiNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + adNativeBeanList.get(0);
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                // Impressions use the same routing as clicks: the first non-null NativeData
                // entry's listener, or else the request listener's show callback.
                if (hasListener(mNativeDataMap)) {
                    NativeData nativeData;
                    for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                        nativeData = mNativeDataMap.get(adNativeBean);
                        if (nativeData == null) {
                            continue;
                        }

                        if (nativeData.baseNativeViewListener != null) {
                            nativeData.baseNativeViewListener.onAdShow();
                        }
                        break;
                    }
                } else {
                    callbackNativeShow(param, listener);
                }
            }

            @Override
            public void onAdReceived(InMobiNative inMobiNative) {

            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

            }


        });
        // Video events have empty handlers, so audio, completion and skip changes produce no
        // callbacks.
        nativeAd.setVideoEventListener(new VideoEventListener() {
            @Override
            public void onAudioStateChanged(InMobiNative inMobiNative, boolean isMuted) {

            }

            @Override
            public void onVideoCompleted(InMobiNative inMobiNative) {

            }

            @Override
            public void onVideoSkipped(InMobiNative inMobiNative) {

            }
        });

        // Starts the request. Results arrive through the listener set above, which is why nativeAd
        // must be built and configured before this call.
        nativeAd.load();
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup containerView, AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeView, containerView, adNativeBean, nativeViewListener);
        // Each prepare creates a new renderer, replacing mBaseNativeViewRender, and binds the
        // views with mWrappedFormat from the base class.
        mBaseNativeViewRender = new InMobiNativeViewRender(param);
        ((InMobiNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, adNativeBean, containerView, nativeViewListener, mWrappedFormat);
    }

    /**
     * True when any entry has non-null NativeData with a view listener; false for a null or empty
     * map.
     */
    private boolean hasListener(Map<AdNativeBean, NativeData> nativeDataMap) {
        if (nativeDataMap != null && !nativeDataMap.isEmpty()) {
            NativeData nativeData;
            for (AdNativeBean adNativeBean : nativeDataMap.keySet()) {
                nativeData = nativeDataMap.get(adNativeBean);
                if (nativeData == null) {
                    continue;
                }
                if (nativeData.baseNativeViewListener != null) {
                    return true;
                }
            }
        }

        return false;
    }
}
