/*
 * Loads AdMob native ads through an AdLoader, turns each returned NativeAd into an AdNativeBean,
 * and reports the whole batch to the load listener once the loader says nothing is still loading,
 * after checking the first bean against the required native elements. load must run before
 * prepare, because prepare hands one of the produced beans to AdmobNativeViewRender for display.
 * Click, close and impression events from the loader's AdListener go to a view listener in
 * mNativeDataMap when one is registered, and otherwise to the load listener's callbacks. destroyAd
 * destroys and clears every held NativeAd, and paid events write the revenue, converted from
 * micros, onto the ad unit.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ralbetec.jalnoren.ad.admob.error.AdmobErrorMapper;
import com.ralbetec.jalnoren.ad.admob.nativead.render.AdmobNativeViewRender;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMobNativeHelper extends BaseNativeHelper {
    /**
     * Holds every NativeAd returned for the current request; it is cleared when a load starts and
     * each ad is destroyed in destroyAd.
     */
    private volatile List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Kept as a field so the load callback can ask isLoading() to find the end of a batch.
     */
    private AdLoader adLoader;

    public AdMobNativeHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // The base cleanup runs first, then each non-null ad is destroyed before the list is
        // emptied.
        super.destroyAd();
        if (nativeAds != null && !nativeAds.isEmpty()) {
            for (NativeAd nativeAd : nativeAds) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
            nativeAds.clear();
        }
    }

    @Override
    public void load(Context context, AdParam.Native adParam, IAdListener.NativeListener listener) {
        super.load(context, adParam, listener);
        String adUnitId = adParam.getAdUnitId();
        // A null ad unit id reports code 50001 and returns before the request is counted or sent;
        // an empty id is not caught here.
        if (adUnitId == null) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }
//      增加累计请求次数统计
        callbackRequest(adParam, listener);
        // Drops ads from an earlier load so nativeAds only holds this request's ads.
        nativeAds.clear();

        // A final local captured by the callback, so each load call collects its own beans across
        // the several onNativeAdLoaded calls of one batch.
        final List<AdNativeBean> beans = new ArrayList<>();

        adLoader = new AdLoader.Builder(context, adUnitId)
//                新的回调，多条返回
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAd != null) {
                            nativeAds.add(nativeAd);

                            AdNativeBean bean = new AdNativeBean();
                            bean.setAdId(adUnitId);
                            bean.setAdProviderType(AdProviderType.ADMOB);

                            MediaContent mediaContent = nativeAd.getMediaContent();
                            // videoMode gives 4 when the media content has video and 1 otherwise.
                            bean.setMode(videoMode(mediaContent != null && mediaContent.hasVideoContent()));

                            String title = nativeAd.getHeadline();

                            String desc = nativeAd.getBody();

                            String sourceString = nativeAd.getAdvertiser();

                            // 3.1 Image URL.
                            List<String> picUrls = new ArrayList<>();

                            // Only images with a non-null Uri are added, so picUrls may stay empty
                            // even when images exist.
                            List<NativeAd.Image> images = nativeAd.getImages();
                            if (images != null) {
                                if (!images.isEmpty()) {
                                    for (NativeAd.Image image : images) {
                                        if (image != null) {
                                            Uri imageUri = image.getUri();
                                            if (imageUri != null) {
                                                picUrls.add(imageUri.toString());
                                            }
                                        }
                                    }
                                }
                            }

                            // 4. ICON URL.
                            String iconUrl = "";
                            // iconUrl stays the empty string when the ad has no icon or the icon
                            // has no Uri.
                            if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
                                iconUrl = nativeAd.getIcon().getUri().toString();
                            }

                            String btnText = nativeAd.getCallToAction();
                            // The NativeAd itself is stored in the bean so the renderer can later
                            // bind it to views.
                            bean.setContentBean(title, desc, sourceString, iconUrl, picUrls, btnText, 0, 0,
                                    nativeAd);

                            if (mediaContent != null) {
                                // getDuration is in seconds as a float; multiplying by 1000 and
                                // casting truncates to milliseconds, e.g. 15.5 s becomes 15500.
                                bean.getContent().setVideoTime((int) (mediaContent.getDuration() * 1000));
                            }

                            beans.add(bean);
                        }

//                        本次是否全部加载完成
                        if (!adLoader.isLoading()) {
                            // Reached only once isLoading() is false; with a count of 3, the first
                            // two callbacks just add beans and the third reports all three
                            // together.
                            List<String> errors = new ArrayList<>();
                            ///=============广告元素校验
                            boolean meetValidate = true;
                            // Only the first bean is checked against adParam's required elements;
                            // a miss reports 50012 with the collected errors, logs the bean and
                            // suppresses the load callback.
                            if (!beans.isEmpty()) {
                                if (!meetNativeElement(adParam, beans.get(0), errors)) {
                                    callbackRequestFail(adParam, listener, 50012,
                                            CoreErrorCode.getErrorMessage(50012,
                                                    StringUtil.objectToString(errors)));
                                    LogUtil.eP(getPlacementId(), "Core", () -> String.format("%s %s %s: nativeElementNotMeet：%s", adParam.getAdProviderType(), adParam.getAdUnitId(), AdMobNativeHelper.this.getClass().getSimpleName(),
                                            beans.get(0)));
                                    meetValidate = false;
                                }
                            }
                            // With no beans, meetValidate stays true, so callbackNativeLoad is
                            // called with an empty list.
                            if (meetValidate) {
                                callbackNativeLoad(adParam, listener, beans);
                            }

                        }

                        // Registered per ad after the batch check, so revenue from any ad in the
                        // batch lands on the same ad unit.
                        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                if (adValue == null) {
                                    return;
                                }
                                long valueMicros = adValue.getValueMicros();
                                if (getAdUnit() != null) {
                                    // Micros are divided by one million as a float, e.g. 25000
                                    // micros becomes 0.025.
                                    getAdUnit().setShowRevenue(valueMicros / 1000000f);
                                }
                            }
                        });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // When any entry has a view listener, only the first non-null NativeData
                        // is used, and the loop stops there even if that entry's listener is null;
                        // otherwise the load listener gets the click.
                        if (hasListener(mNativeDataMap)) {
                            for (AdNativeBean bean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(bean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener nativeViewListener = nativeData.baseNativeViewListener;
                                    if (nativeViewListener != null) {
                                        nativeViewListener.onAdClick();
                                    }
                                    break;
                                }
                            }
                        } else {
                            AdMobNativeHelper.this.callbackNativeClick(adParam, listener);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Same routing as clicks: first non-null entry in the map, or the load
                        // listener when no entry has a view listener.
                        if (hasListener(mNativeDataMap)) {
                            for (AdNativeBean bean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(bean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener nativeViewListener = nativeData.baseNativeViewListener;
                                    if (nativeViewListener != null) {
                                        nativeViewListener.onAdClose();
                                    }
                                    break;
                                }
                            }
                        } else {
                            AdMobNativeHelper.this.callbackNativeClose(adParam, listener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A null error reports Integer.MIN_VALUE with an empty message; otherwise
                        // the SDK code is passed along with a message built by AdmobErrorMapper.
                        callbackRequestFail(mParam, listener, loadAdError != null ? loadAdError.getCode() :
                                Integer.MIN_VALUE, loadAdError != null ? AdmobErrorMapper.mapErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
                    }

                    @Override
                    public void onAdImpression() {
                        // Impressions follow the same routing as clicks and closes.
                        if (hasListener(mNativeDataMap)) {
                            for (AdNativeBean bean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(bean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener nativeViewListener = nativeData.baseNativeViewListener;
                                    if (nativeViewListener != null) {
                                        nativeViewListener.onAdShow();
                                    }
                                    break;
                                }
                            }
                        } else {
                            AdMobNativeHelper.this.callbackNativeShow(adParam, listener);
                        }
                    }

                    // Left empty because loaded ads are handled in the forNativeAd callback
                    // instead.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setReturnUrlsForImageAssets(false)
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(mParam.isMute())
                                .build()
                        )
                        .build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();

        // A count above 1 uses loadAds with that count; a count of 1, 0 or below falls back to a
        // single loadAd.
        if (adParam.getCount() > 1) {
            LogUtil.eP(getPlacementId(), () -> "AdMob 原生广告使用加载多条的 loadAds 接口应当废弃");
            adLoader.loadAds(adRequest, adParam.getCount());
        } else {
            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView rootView, ViewGroup customAdView, AdNativeBean contentBean, IBaseNativeViewListener listener) {
        // The base prepare runs first, then the renderer is stored in mBaseNativeViewRender before
        // binding the bean into the root or custom view.
        super.prepare(activity, adParam, rootView, customAdView, contentBean, listener);

        AdmobNativeViewRender render = new AdmobNativeViewRender(adParam);
        mBaseNativeViewRender = render;
        render.prepare(activity, rootView, contentBean, customAdView, listener, mWrappedFormat);
    }

    // Mode 4 when the ad carries video content, otherwise 1
    private int videoMode(boolean hasVideoContent) {
        return hasVideoContent ? 4 : 1;
    }

    /**
     * Returns true as soon as any entry has a non-null view listener; a null or empty map gives
     * false. The parameter shadows the field of the same name.
     */
    private boolean hasListener(Map<AdNativeBean, NativeData> mNativeDataMap) {
        if (mNativeDataMap != null && !mNativeDataMap.isEmpty()) {
            for (AdNativeBean bean : mNativeDataMap.keySet()) {
                NativeData nativeData = mNativeDataMap.get(bean);
                if (nativeData != null) {
                    if (nativeData.baseNativeViewListener != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
