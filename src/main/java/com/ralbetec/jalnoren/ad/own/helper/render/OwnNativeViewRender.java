/*
 * Renders a self-served native ad into a host-supplied BaseNativeView and drives what happens
 * after. prepare sets the logo, plays cached audio, builds the video surface for video ads,
 * attaches an OwnClickListener to each click view and reports the show. Clicks come back through
 * onAdClicked, which records the click, pings the click URL and then dispatches on an action code
 * whose settings are parsed from JSON. For video, VideoLayoutListener and VideoLayoutRetryTask
 * call addVideoView once the container has a real size. The audio, video, stat and host-callback
 * paths read placementId and ownHelper, which are set through their setters. The statistics
 * settings are static and are loaded by the first instance.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.own.R;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.internal.OwnApiClient;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnApplet;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnBusiness;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenExternalApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnAdUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnNativeViewRender extends BaseNativeViewRender {
    /**
     * Kept beside the base class copy because the placement id, the audio-autoplay switch and the
     * background colour are read from it.
     */
    private final AdParam.Native adParam;
    /**
     * When false, a show still fires onAdShow and the view URL ping but is not saved in
     * OwnAdLimitManager's show records.
     */
    private final boolean recordShow;
    /**
     * Wrapped listener taken from the base class in prepare. notifyAdClick reports through it, so
     * a click before prepare reaches no listener.
     */
    private IBaseNativeViewListener viewCallback;
    /**
     * Package-visible so that OwnClickListener and ParentCheckCallBack can pause and resume it. It
     * may be null, and every use here checks for that.
     */
    OwnNativeHelper ownHelper;
    /**
     * Placement id as text. Host callbacks parse it with Integer.parseInt. The stat paths catch a
     * parse failure and use 0 instead.
     */
    String placementId;

    public OwnNativeViewRender(AdParam.Native param, boolean recordShow) {
        super(param);
        this.adParam = param;
        this.recordShow = recordShow;
        
        // Static and never reset, so only the first instance loads the stat settings. Later
        // changes to AdConfig's stat options do not reach later renders.
        if (!statInitialized) {
            statInitialized = true;
            initOwnStat();
        }
    }

    @Override
    protected boolean supportAppDownloadCompliance() {
        return false;
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_own_ad_logo;
    }

    @Override
    public void prepare(final Activity activity, BaseNativeView baseNativeView, final AdNativeBean nativeBean, ViewGroup rootView, final IBaseNativeViewListener baseListener, int swipeOutDistance) {
        try {
            // When checkNull returns true, prepare stops before any view is touched.
            if (checkNull(activity, baseNativeView, nativeBean, rootView, baseListener)) {
                return;
            }
            // Base setup runs first because getNativeViewCallback and mClickViewList, used below,
            // belong to the base class.
            super.prepare(activity, baseNativeView, nativeBean, rootView, baseListener, swipeOutDistance);
            // The SDK's global context is preferred. The root view's context is used when the SDK
            // has none.
            final Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : rootView.getContext();
            viewCallback = getNativeViewCallback(baseListener);

            AdNativeContentBean adNativeContentBean = nativeBean.getContent();
            baseNativeView.getRootView();
            int mode = nativeBean.getMode();
            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            List<View> playAudioViewList = baseNativeView.getPlayAudioViewList();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();

            // Both casts expect content filled by the own-ad loader. A different object type
            // throws ClassCastException, which the catch below reports as a render failure.
            final AdPlacement.AdUnit.AdOwnData ownData = (AdPlacement.AdUnit.AdOwnData) adNativeContentBean.getObject();
            OwnBean ownBean = (OwnBean) adNativeContentBean.getOwnBean();

            int logoRes = 0;

            ImageView adLogoView = baseNativeView.getLogoView();
            // A logo set on the host view wins over this renderer's drawable. The mark shows only
            // when isShowMark is 1; any other value hides the logo view. With no logo resource at
            // all, the logo view is left as it was.
            if (baseNativeView.getLogoRes() != 0) {
                logoRes = baseNativeView.getLogoRes();
            } else if (getLogoRes() != 0) {
                logoRes = getLogoRes();
            }
            if (logoRes != 0) {
                Drawable adLogo = context.getResources().getDrawable(logoRes);
                if (adLogoView != null) {
                    if (ownData.isShowMark == 1) {
                        adLogoView.setImageDrawable(adLogo);
                        adLogoView.setVisibility(View.VISIBLE);
                    } else {
                        adLogoView.setVisibility(View.GONE);
                    }
                }
            }
            // Audio starts once at render time if a cached copy exists. Each audio view can replay
            // it through a listener wrapped in OnLimitClickHelper.
            playAudio(context, ownData.audioLink);
            if (playAudioViewList != null && !playAudioViewList.isEmpty()) {
                for (View view : playAudioViewList) {
                    if (view != null) {
                        view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playAudio(context, ownData.audioLink);
                            }
                        }));
                    }
                }
            }
            //视频广告 视频处理
            if (mode == 4 && videoLayout != null) {
                // The first image URL is used as the video URL. handleVideo may add videoLayout to
                // mClickViewList, so it must run before setClickListeners for the video to be
                // clickable.
                handleVideo(context, rootView, nativeBean.getContent().getImgList().get(0), mClickViewList, videoLayout, imageViewList, true);
            }
            setClickListeners(context, ownData, ownBean);

            //展示
            handleAdShow(viewCallback, context, ownData, ownBean);

        } catch (Exception e) {
            // Any exception during prepare is logged. It is then reported to the host as render
            // failure 50004, with the stack trace text in the message.
            LogUtil.e(OwnNativeViewRender::prepareLogMessage, e);
           
            if (baseListener != null) {
                baseListener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private Bitmap createSolidBitmap(int color, int width, int height) {
        // Used as the plain backdrop on low-performance devices. Bitmap.createBitmap throws for a
        // non-positive size, and request is only reached after the worker thread checks that the
        // container size is positive.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static String prepareLogMessage() {
        return "OwnNativeViewRender prepare";
    }

    private static String buildSizeLog(int width, int height) {
        return "handleVideo setWidthAndHeight width:" + width + ",height:" + height;
    }

    final void onAdClicked(Context context, AdPlacement.AdUnit.AdOwnData ownData, OwnBean ownBean) {
        // Shared by direct clicks and passed parent checks. The click is saved for the limit
        // records before the click URL is pinged and the action runs.
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, adParam.getPlacementId(), ownData.adID);
        if (!TextUtils.isEmpty(ownData.clickUrl)) {
            reportClickUrl(context, ownData.clickUrl);
        }
        handleAdClick(context, ownData, ownBean);
    }

    private static String getVideoParamsNullMessage() {
        return "handleVideo params is null";
    }

    /**
     * Fire-and-forget. Device params are appended, the request runs on the IO scheduler, and both
     * the result and any error are ignored. Exceptions while building the request are caught here,
     * so nothing reaches the caller.
     */
    public static void reportClickUrl(Context context, String clickUrl) {
        try {
            if (clickUrl == null || clickUrl.isEmpty()) {
                return;
            }
            String finalUrl = OwnAdUtil.appendDeviceParams(context, clickUrl);
            // Click pings go through fetchFromPrimary, while view pings use fetchFromSecondary.
            new OwnApiClient()
                    .fetchFromPrimary(finalUrl)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportClickUrl but for show pings. A failed request only prints its stack
     * trace.
     */
    public static void reportViewUrl(Context context, String viewUrl) {
        try {
            if (viewUrl == null || viewUrl.isEmpty()) {
                return;
            }
            String finalUrl = OwnAdUtil.appendDeviceParams(context, viewUrl);
            new OwnApiClient().fetchFromSecondary(finalUrl)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the button label from the app's state. An installed app gives 打开. Otherwise an already
     * downloaded app gives 安装. Otherwise direct download gives 下载, and a store redirect gives
     * 跳转渠道. An empty app key returns an empty label without checking anything.
     */
    private String getAdButtonText(Context context, String appKey, boolean isDownloaded, boolean isDirectDownload) {
        if (TextUtils.isEmpty(appKey)) {
            return "";
        }
        String adButtonDesc = "";
        if (ApkUtil.isInstalled(context, appKey)) {
            adButtonDesc = "打开";
        } else {
            if (isDownloaded) {
                adButtonDesc = "安装";
            } else {
                if (isDirectDownload) {
                    adButtonDesc = "下载";
                } else {
                    adButtonDesc = "跳转渠道";
                }
            }
        }
        // The two labels that need the network are blanked when offline. For example: not
        // installed, not downloaded, direct download and no connection gives an empty string.
        if ((TextUtils.equals("跳转渠道", adButtonDesc) || TextUtils.equals("下载", adButtonDesc)) && !NetworkUtils.isConnected(context)) {
            adButtonDesc = "";
        }
        return adButtonDesc;
    }

    /**
     * Parses the action settings into the type named by the action code and carries them out,
     * mostly by handing off to the host's IApiClickCallBack. JSON errors, bad placement ids and
     * other exceptions are caught and printed, which ends the click quietly.
     */
    private void handleAdClick(Context context, AdPlacement.AdUnit.AdOwnData ownData, OwnBean ownBean) {
        try {
            AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();

            // Bean values win over placement data field by field, so a bean may override only the
            // code or only the settings.
            String invokeType = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : ownData.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : ownData.adConfig;

            if (TextUtils.isEmpty(adConfig)) {
                // 配置为空，直接返回
                return;
            }
            // An action code matching no case does nothing here but still reaches notifyAdClick at
            // the end.
            switch (invokeType) {
                case "OpenWeb": {//1、打开网页
                    AdOwnOpenWeb adOwnOpenWeb = new Gson().fromJson(adConfig, new TypeToken<AdOwnOpenWeb>() {
                    }.getType());
                    boolean pass = false;
                    // With isSystemBrowser 1, the link is first handed to PackageUtil.openApp. The
                    // host opens it in its own web view only when that returns false or the flag
                    // is off.
                    if (adOwnOpenWeb.isSystemBrowser == 1) {//如果需要使用系统浏览器打开
                        pass = PackageUtil.openApp(context, adOwnOpenWeb.link);
                    }
                    if (!pass && apiClickCallBack != null) {
                        apiClickCallBack.toWebView(Integer.parseInt(placementId),
                                ownData.adID, adOwnOpenWeb.title, adOwnOpenWeb.link,
                                adOwnOpenWeb.isLandscape == 1, adOwnOpenWeb.isShowTitle == 1, ownData.dotTag);
                    }
                    break;
                }
                case "OpenExternalApp": {//2、打开外部应用
                    AdOwnOpenExternalApp adOwnOpenExternalApp = new Gson().fromJson(adConfig, new TypeToken<AdOwnOpenExternalApp>() {
                    }.getType());
                    String title = adOwnOpenExternalApp.h5LinkTitle;
                    String openAppKey = adOwnOpenExternalApp.openAppKey;
                    String openSecretKey = adOwnOpenExternalApp.openSecretKey;
                    String deeplink = adOwnOpenExternalApp.deeplink;
                    String linkUrl = adOwnOpenExternalApp.h5Link;

                    int openApp = adOwnOpenExternalApp.openApp;
                    // The provider path needs openType 0 and a non-empty app key, secret and
                    // deeplink. openApp selects which provider AdOpenProviderLoader loads. If no
                    // provider loads, the click falls back to openExternalApp.
                    boolean wxPass = adOwnOpenExternalApp.openType == 0
                            && !TextUtils.isEmpty(openAppKey) && !TextUtils.isEmpty(openSecretKey)
                            && !TextUtils.isEmpty(deeplink);
                    BaseAdOpenProvider baseAdOpenProvider = wxPass ? AdOpenProviderLoader.loadAdProvider(context,
                            AdOpenProviderType.getAdOpenProviderType(openApp)) : null;
                    if ((baseAdOpenProvider != null) && wxPass) {
                        // On provider failure, the H5 link opens in the host web view with its
                        // title, in portrait, with the title bar shown.
                        baseAdOpenProvider.open(context, new BaseAdOpenParam(openAppKey, openSecretKey, deeplink, new IOpenAppCallback() {
                            @Override
                            public void onFailed() {
                                if (apiClickCallBack != null) {
                                    apiClickCallBack.toWebView(Integer.parseInt(placementId),
                                            ownData.adID, title, linkUrl, false, true, ownData.dotTag);
                                }
                            }
                        }));
                        break;
                    } else {
                        openExternalApp(context, adOwnOpenExternalApp, ownData.adID, title, linkUrl, ownData.dotTag);
                        break;
                    }
                }
                case "DownLoadApp": {//3、下载应用
                    AdOwnDownloadApp adOwnDownloadApp = new Gson().fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType());
                    boolean isDirectDownload = adOwnDownloadApp.isDirectDownload == 1;
                    String appKey = adOwnDownloadApp.appKey;
                    String appDownloadUrl = adOwnDownloadApp.link;
                    // On tablets, the pad key and link replace the phone ones only when both are
                    // non-empty.
                    if (OwnAdUtil.isTabletScreen(context) && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                            && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
                        appKey = adOwnDownloadApp.padAppKey;
                        appDownloadUrl = adOwnDownloadApp.padLink;
                    }
                    // 上报下载统计（区分平板/手机，优先上报平板）
                    reportDownloadStat(context, adOwnDownloadApp);
                    //检查是否安装
                    boolean isInstalled = PackageUtil.checkPackage(context, appKey);
                    // Not installed and not direct download: the host opens the store and reports
                    // the click itself through IToMarketCallBack. The return skips the
                    // notifyAdClick at the end, so the click is not reported twice.
                    if (!isInstalled) {
                        if (!isDirectDownload) {
                            if (apiClickCallBack != null) {
                                apiClickCallBack.toMarket(Integer.parseInt(placementId),
                                        ownData.adID, appKey, adOwnDownloadApp.title, appDownloadUrl, new AdConfig.IToMarketCallBack() {
                                            @Override
                                            public void onClick() {
                                                notifyAdClick(ownBean);
                                            }
                                        });
                            }
                            return;
                        }
                        // Direct download goes through DownloadUtil with a system notification.
                        // The click is reported only when the user confirms the dialog, and the
                        // return below again skips the final notify.
                        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                        systemDownloadBean.setUniqueId(appKey);
                        systemDownloadBean.setName(adOwnDownloadApp.title);
                        systemDownloadBean.setUrl(appDownloadUrl);
                        systemDownloadBean.setShowNotification(true);

                        DownloadUtil.startDownload(context, systemDownloadBean, new DownloadDialogInterface() {
                            @Override
                            public void onShow() {
                                if (ownHelper != null) {
                                    ownHelper.pause();
                                    ownHelper.pauseNoDelivery();
                                }
                                AdConfig.IApiClickCallBack apiClickCallBack =
                                        JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                if (apiClickCallBack != null) {
                                    int placementId = 0;
                                    try {
                                        placementId = Integer.parseInt(adParam.getPlacementId());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    apiClickCallBack.showDownloadDialog(placementId);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                if (ownHelper != null) {
                                    ownHelper.resume();
                                    ownHelper.resumeNoDelivery();
                                }
                                AdConfig.IApiClickCallBack apiClickCallBack =
                                        JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                if (apiClickCallBack != null) {
                                    int placementId = 0;
                                    try {
                                        placementId = Integer.parseInt(adParam.getPlacementId());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    apiClickCallBack.closeDownloadDialog(placementId);
                                }
                                notifyAdClick(ownBean);
                            }

                            @Override
                            public void onCancel() {
                                if (ownHelper != null) {
                                    ownHelper.resume();
                                    ownHelper.resumeNoDelivery();
                                }
                                AdConfig.IApiClickCallBack apiClickCallBack =
                                        JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                if (apiClickCallBack != null) {
                                    int placementId = 0;
                                    try {
                                        placementId = Integer.parseInt(adParam.getPlacementId());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    apiClickCallBack.closeDownloadDialog(placementId);
                                }
                            }
                        }, false);
                        return;
                    } else {
                        // An installed app is launched directly, and the click is reported at the
                        // end.
                        PackageUtil.launchApp(context, appKey);
                    }
                    break;
                }
                case "NoOperate": {//4、不做操作
                    // NoOperate only resumes playback and returns, so no click is reported.
                    if (ownHelper != null) {
                        ownHelper.resume();
                        ownHelper.resumeNoDelivery();
                    }
                    return;
                }
                case "Business": {//5、业务跳转
                    AdOwnBusiness business = new Gson().fromJson(adConfig, new TypeToken<AdOwnBusiness>() {
                    }.getType());
                    if (apiClickCallBack != null) {
                        // The host handles the deep link and tells this renderer, through
                        // IDeepLinkBack, when to pause and resume playback.
                        apiClickCallBack.toAppBusiness(new AdConfig.DeepLinkBean(Integer.parseInt(placementId),
                                ownData.adID, ownData.title, business.deeplink, ownData.dotTag), new AdConfig.IDeepLinkBack() {
                            @Override
                            public void onResume() {
                                if (ownHelper != null) {
                                    ownHelper.resume();
                                    ownHelper.resumeNoDelivery();
                                }
                            }

                            @Override
                            public void onPause() {
                                if (ownHelper != null) {
                                    ownHelper.pause();
                                    ownHelper.pauseNoDelivery();
                                }
                            }
                        });
                    }
                    break;
                }
                case "OpenProgram": {
                    //6、打开小程序
                    AdOwnApplet adOwnApplet = new Gson().fromJson(adConfig, new TypeToken<AdOwnApplet>() {
                    }.getType());
                    // Only cancellation comes back from the host. The click itself is reported
                    // right away by the notify after the switch.
                    if (adOwnApplet != null && apiClickCallBack != null) {
                        apiClickCallBack.toApplet(Integer.parseInt(placementId),
                                ownData.adID, adOwnApplet.miniprogramType, adOwnApplet.miniprogramID,
                                adOwnApplet.miniprogramPath, new AdConfig.IToAppletCallBack() {
                                    @Override
                                    public void onCancel() {
                                        // 小程序取消后，恢复自建广告播放
                                        if (ownHelper != null) {
                                            ownHelper.resume();
                                            ownHelper.resumeNoDelivery();
                                        }
                                    }
                                });
                    }
                    break;
                }
            }
            // 通知广告点击
            notifyAdClick(ownBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyAdClick(OwnBean ownBean) {
        // Forwards the click to the listener captured in prepare, when there is one.
        if (viewCallback != null) {
            viewCallback.onAdClick();
        }
    }

    /**
     * Order on show: first the download stat event, then the host's onAdShow, then the view URL
     * ping, and last the local show count when recordShow is set.
     */
    private void handleAdShow(final IBaseNativeViewListener baseListener, final Context context,
                              final AdPlacement.AdUnit.AdOwnData ownData, final OwnBean ownBean) {
        // 检查下载应用的事件上报（区分平板/手机，优先上报平板）
        recordDownloadEvent(context, ownData, ownBean);

        if (baseListener != null) {
            baseListener.onAdShow();
        }
        if (!TextUtils.isEmpty(ownData.viewUrl)) {
            reportViewUrl(context, ownData.viewUrl);
        }
        if (recordShow) {
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, adParam.getPlacementId(), ownData.adID);
        }
    }

    /**
     * Plays only a fully downloaded copy. No URL, autoplay turned off in the params, or a missing
     * local file each mean no sound. The replay clicks set in prepare use the same path.
     */
    private void playAudio(Context context, String audioUrl) {
        if (TextUtils.isEmpty(audioUrl) || adParam == null || adParam.isDisableOwnAudioAutoPlay()) {
            return;
        }
        String localAudioPath = OwnAdUtil.getDownloadedPath(context.getApplicationContext(), audioUrl);
        if (!TextUtils.isEmpty(localAudioPath) && new File(localAudioPath).exists()) {
            AudioHelper.getDefault().init(context, placementId, localAudioPath, null);
        }
    }

    /**
     * Switches the layout to video, creates a TextureView and registers it with VideoHelper. The
     * view is added to videoLayout only after a layout pass gives the container a size, through
     * VideoLayoutListener.
     */
    private void handleVideo(final Context context, final ViewGroup rootView, final String url,
                             final List<View> mClickViewList,
                             final ViewGroup videoLayout, final List<ImageView> imageViewList, boolean autoPlay) {
        // With no URL or no container, the images are shown instead of the video.
        if (url == null || TextUtils.isEmpty(url) || videoLayout == null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, mClickViewList, false);
            return;
        }
        changeVideoAndImageVisible(imageViewList, videoLayout, mClickViewList, true);
        // With no host click views, the video container itself becomes the click target.
        if (mClickViewList.isEmpty()) {
            mClickViewList.add(videoLayout);
        }
        final TextureView texturevVideo = new TextureView(context);
        // Clears any surface left over from an earlier render into this container.
        videoLayout.removeAllViews();
        final String localPath = VideoUtil.getVideoDownloadPathOkHttp(context.getApplicationContext(), url);
        // The first frame used for sizing can only be read from the cached file, so the listener
        // that adds the surface is registered only in that case.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (videoLayout instanceof LinearLayout) {
                ((LinearLayout) videoLayout).setGravity(Gravity.CENTER);
            }
            final Bitmap bitmap = VideoUtil.getFrameAtFirstTime(localPath);
            if (videoLayout.getViewTreeObserver() != null) {
                videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this, videoLayout, bitmap, texturevVideo));
            }
        }
        // Registered under placementId, so the pause and start calls made by the click listener
        // and ParentCheckCallBack act on this video.
        VideoHelper.getDefault().init(context, placementId, autoPlay, texturevVideo, url, localPath, null, false);
    }

    /**
     * Reached from the layout listener or its retry once the container has a size. The aspect
     * ratio comes from the first frame, or is 16:9 when there is no frame or a side is zero. For
     * example, a 1280x720 frame gives 1.78.
     */
    void addVideoView(Bitmap firstBitmap, final ViewGroup videoLayout, TextureView texturevVideo) {
        try {
            float widthHeightRatio = 16.0f / 9.0f;
            if (firstBitmap != null && firstBitmap.getWidth() != 0 && firstBitmap.getHeight() != 0) {
                widthHeightRatio = firstBitmap.getWidth() * 1.0f / firstBitmap.getHeight();
            }
            // A container other than RelativeLayout, FrameLayout or LinearLayout gets null params,
            // and the surface is then only logged, not added.
            ViewGroup.LayoutParams layoutParams = createAspectLayoutParams(videoLayout, widthHeightRatio);
            if (layoutParams == null) {
                LogUtil.iP(placementId, OwnNativeViewRender::getVideoParamsNullMessage);
            } else {
                LogUtil.iP(placementId, () -> buildAddViewLog(layoutParams));
                videoLayout.addView(texturevVideo, layoutParams);
            }

            if (!ExtraConfig.Own.disableBlurImageBackgroud) { // 由ExtraConfig控制是否设置背景
                final Bitmap finalFirstBitmap = firstBitmap;
                // Blurring runs on a worker thread. The size is checked again there because
                // request builds its bitmap at the container's size.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (videoLayout.getWidth() <= 0 || videoLayout.getHeight() <= 0) {
                                return;
                            }
                            request(finalFirstBitmap, videoLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildAddViewLog(ViewGroup.LayoutParams layoutParams) {
        return "handleVideo addView params:" + layoutParams.toString();
    }

    /**
     * Builds the background off the UI thread and applies it on the UI thread. Low-performance
     * devices get a solid colour. Otherwise the first frame is blurred to the container size, and
     * with no frame nothing is set.
     */
    private void request(Bitmap firstBitmap, final ViewGroup videoLayout) {
        final Bitmap finalBitmap;
        if (JalnoRenAd.getInstance().getAdConfig().isLowPerformanceDevice()) {
            // The colour comes from the params when they exist; otherwise it is black.
            int resetBackgroundColor = adParam != null ? adParam.getOwnBackgroundColor() : Color.BLACK; // 黑色纯色背景
            finalBitmap = createSolidBitmap(resetBackgroundColor, videoLayout.getWidth(), videoLayout.getHeight());
        } else if (firstBitmap != null) {
            finalBitmap = ImageBlurUtil.blurBitmap(firstBitmap, videoLayout.getWidth(), videoLayout.getHeight());
        } else {
            finalBitmap = null;
        }
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoLayout != null && finalBitmap != null) {
                    videoLayout.setBackground(new BitmapDrawable(JalnoRenAd.getInstance().getContext().getResources(), finalBitmap));
                }
            }
        });
    }

    /**
     * Each click view gets its own OwnClickListener, wrapped in OnLimitClickHelper, sharing this
     * renderer, the bean and the data.
     */
    private void setClickListeners(Context context, AdPlacement.AdUnit.AdOwnData ownData, OwnBean ownBean) {
        if (mClickViewList != null && !mClickViewList.isEmpty()) {
            for (View view : mClickViewList) {
                if (view != null) {
                    view.setOnClickListener(new OnLimitClickHelper(new OwnClickListener(this, ownBean, ownData, context)));
                }
            }
        }
    }

    /**
     * Returns full-size, centred params of the container's own class. Any ViewGroup other than
     * RelativeLayout, FrameLayout or LinearLayout gets null.
     */
    public ViewGroup.LayoutParams createLayoutParams(ViewGroup viewGroup) {
        ViewGroup.LayoutParams videoLayoutParams = null;
        if (viewGroup instanceof RelativeLayout) {
            videoLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) videoLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (viewGroup instanceof FrameLayout) {
            videoLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) videoLayoutParams).gravity = Gravity.CENTER;

        } else if (viewGroup instanceof LinearLayout) {
            videoLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) videoLayoutParams).gravity = Gravity.CENTER;
        }
        return videoLayoutParams;
    }

    /**
     * Fits the ratio inside the container's current size so one side fills exactly. The result is
     * null when createLayoutParams returns null.
     */
    public ViewGroup.LayoutParams createAspectLayoutParams(ViewGroup viewGroup, float widthHeightRatio) {
        ViewGroup.LayoutParams videoLayoutParams = createLayoutParams(viewGroup);
        if (videoLayoutParams != null) {
            int layoutWidth = 0;
            int layoutHeight = 0;
            int actualWidth = viewGroup.getWidth();
            int actualHeight = viewGroup.getHeight();
            Context temp = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() :
                    viewGroup.getContext();
            // Orientation is read from the SDK context when it exists, not from the container's
            // own context.
            int adaptation = temp.getResources().getConfiguration().orientation;
            // Portrait: if height times ratio exceeds the width, the width is the limit. For
            // example, at 1080x600 with 16:9, 600*1.78 is 1067, which is not over 1080, so the
            // size becomes 1066x600 after truncation.
            if (adaptation == Configuration.ORIENTATION_PORTRAIT) {
                if (actualHeight * 1.0 * widthHeightRatio > actualWidth) {
                    layoutWidth = actualWidth;
                    layoutHeight = (int) (actualWidth * 1.0f / widthHeightRatio);
                } else {
                    layoutWidth = (int) (actualHeight * 1.0f * widthHeightRatio);
                    layoutHeight = actualHeight;
                }
            } else {
                // Landscape compares width over height with the ratio instead. For example,
                // 1920x1200 is 1.6, below 1.78, so the width stays 1920 and the height becomes
                // 1080.
                if (actualWidth * 1.0 / actualHeight > widthHeightRatio) {
                    layoutWidth = (int) (actualHeight * 1.0f * widthHeightRatio);
                    layoutHeight = actualHeight;
                } else {
                    layoutWidth = actualWidth;
                    layoutHeight = (int) (actualWidth * 1.0f / widthHeightRatio);
                }
            }
            int realWidth = layoutWidth;
            int realHeight = layoutHeight;
            LogUtil.iP(placementId, () -> buildSizeLog(realWidth, realHeight));
            videoLayoutParams.width = layoutWidth;
            videoLayoutParams.height = layoutHeight;
        }
        return videoLayoutParams;
    }

    @Override
    public void resume() {
        super.resume();
        AudioHelper.getDefault().start(placementId);
        if (DownloadUtil.isDialogShowing() && ownHelper != null) {
            ownHelper.pause();
            ownHelper.pauseNoDelivery();
        }
    }

    @Override
    public void pause() {
        super.pause();
        AudioHelper.getDefault().pause(placementId);
    }

    public void setOwnHelper(OwnNativeHelper ownHelper) {
        this.ownHelper = ownHelper;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Tries the phone app key with its deeplink first, then the pad key with its deeplink. Each
     * needs the package installed and a non-empty link. When neither matches, the H5 link opens in
     * the host web view with its title shown.
     */
    private void openExternalApp(Context context, AdOwnOpenExternalApp adOwnOpenExternalApp,
                                 int adID, String title, String linkUrl,
                                 String dotTag) {
        String appKey = adOwnOpenExternalApp.appKey;
        String deeplink = adOwnOpenExternalApp.deeplink;
        String padAppKey = adOwnOpenExternalApp.padAppKey;
        String padDeeplink = adOwnOpenExternalApp.padDeeplink;
        // 首先使用appKey
        if (PackageUtil.checkPackage(context, appKey) && !TextUtils.isEmpty(deeplink)) {
            PackageUtil.openApp(context, deeplink);
        } else if (PackageUtil.checkPackage(context, padAppKey) && !TextUtils.isEmpty(padDeeplink)) {
            PackageUtil.openApp(context, padDeeplink);
        } else {
            AdConfig.IApiClickCallBack apiClickCallBack =
                    JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
            if (apiClickCallBack != null) {
                apiClickCallBack.toWebView(Integer.parseInt(placementId),
                        adID, title, linkUrl, false, true, dotTag);
            }
        }
    }

    /**
     * Process-wide stat settings shared by all renderers and filled once by initOwnStat.
     */
    private static boolean statInitialized = false;
    private static boolean enableOwnStat = false;
    private static IAnalyticsEventRecorder analyticsRecorder;
    private static Map<Integer, String> statCodeMap = new HashMap<>();

    private static void initOwnStat() {
        enableOwnStat = JalnoRenAd.getInstance().getAdConfig().isEnableOwnStat();
        analyticsRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        // A map supplied by the host replaces the default table entirely and is held as given.
        Map<Integer, String> providedMap = JalnoRenAd.getInstance().getAdConfig().getOwnStatMap();
        if (providedMap != null) {
            statCodeMap = providedMap;
        } else {
            // Default placement-to-code table, used only when the host supplies no map.
            statCodeMap.put(17, "ZK001");
            statCodeMap.put(1, "ZK002");
            statCodeMap.put(27, "ZK003");
            statCodeMap.put(2, "ZK004");
            statCodeMap.put(16, "ZK005");
            statCodeMap.put(4, "ZK006");
            statCodeMap.put(24, "ZK007");
            statCodeMap.put(28, "ZK008");
            statCodeMap.put(10, "ZK009");
        }
    }

    /**
     * Records one analytics event per show, for download ads of the own product (isSelfProduct 1)
     * only, using the placement's stat code. On tablets, the pad key replaces the phone key
     * whenever it is non-empty; unlike the click path, this does not need a pad link.
     */
    private void recordDownloadEvent(Context context, AdPlacement.AdUnit.AdOwnData ownData, OwnBean ownBean) {
        if (!enableOwnStat) {
            return;
        }
        try {
            String invokeType = ownBean != null && ownBean.invokeTypeCode != null
                    ? ownBean.invokeTypeCode : ownData.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null
                    ? ownBean.adConfig : ownData.adConfig;
            if (!"DownLoadApp".equals(invokeType) || TextUtils.isEmpty(adConfig)) {
                return;
            }
            AdOwnDownloadApp adOwnDownloadApp = new Gson().fromJson(adConfig,
                    new TypeToken<AdOwnDownloadApp>() { }.getType());
            String appKey = adOwnDownloadApp.appKey;
            if (OwnAdUtil.isTabletScreen(context)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)) {
                appKey = adOwnDownloadApp.padAppKey;
            }
            if (adOwnDownloadApp.isSelfProduct != 1 || TextUtils.isEmpty(appKey)) {
                return;
            }
            int placementIdInt = 0;
            try {
                placementIdInt = Integer.parseInt(placementId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (analyticsRecorder != null) {
                // A placement missing from the table uses ZK followed by its number, for example
                // 99 gives ZK99. An id that does not parse counts as 0.
                String statCode = statCodeMap.get(placementIdInt);
                if (statCode == null) {
                    statCode = "ZK" + placementIdInt;
                }
                analyticsRecorder.recordEvent(statCode, "" + ownData.adID, appKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click-time counterpart of recordDownloadEvent. It starts tracking with a label map from the
     * app key to the button text that the app's current state would show.
     */
    private void reportDownloadStat(Context context, AdOwnDownloadApp adOwnDownloadApp) {
        if (!enableOwnStat) {
            return;
        }
        try {
            String appKey = adOwnDownloadApp.appKey;
            String appLink  = adOwnDownloadApp.link;
            if (OwnAdUtil.isTabletScreen(context)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
                appKey = adOwnDownloadApp.padAppKey;
                appLink = adOwnDownloadApp.padLink;
            }
            if (adOwnDownloadApp.isSelfProduct != 1 || TextUtils.isEmpty(appKey)) {
                return;
            }
            int placementIdInt = 0;
            try {
                placementIdInt = Integer.parseInt(placementId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (analyticsRecorder == null) {
                return;
            }
            HashMap<String, String> labelMap = new HashMap<>();
            SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
            systemDownloadBean.setUniqueId(appKey);
            systemDownloadBean.setName(adOwnDownloadApp.title);
            systemDownloadBean.setUrl(appLink);
            systemDownloadBean.setShowNotification(true);
            // Looks up an earlier download record by type, key and URL. The app counts as
            // downloaded only if DownloadManager reports success and the file is still on disk.
            AdDownloadBean adDownloadBean = DownloadDao.getInstance(BaseDBHelper
                    .getInstance(context)).queryAdDownloadBean(systemDownloadBean.getType(),
                    systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
            boolean isDownloaded = adDownloadBean != null && (DownloadUtil.queryDownloadState(
                    context, adDownloadBean.downloadId) == DownloadManager.STATUS_SUCCESSFUL)
                    && new File(adDownloadBean.path).exists();
            // For example, an app that is not installed, has finished downloading and has its file
            // present gets the 安装 label.
            labelMap.put(appKey, getAdButtonText(context, appKey, isDownloaded,
                    adOwnDownloadApp.isDirectDownload == 1));
            String statCode = statCodeMap.get(placementIdInt);
            if (statCode == null) {
                statCode = "ZK" + placementIdInt;
            }
            analyticsRecorder.startTrack(statCode, labelMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
