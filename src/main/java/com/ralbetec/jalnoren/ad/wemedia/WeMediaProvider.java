/*
 * Adapts the WMRCoreManager recommendation core to the ad framework's provider contract. init
 * copies values from the global AdConfig into a WMRConfig and bridges the core's analytics and UI
 * callbacks back to AdConfig's recorder and WeMedia callback. It then hands the config to
 * WMRCoreManager and reports the outcome through the init status and IInitCallback. Request lists,
 * exposures, clicks, backgrounding and exit are forwarded to the same WMRCoreManager singleton,
 * and hasRequest remembers whether a request list was given. getHelperClass picks the helper class
 * that serves each ad param type.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaBannerHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaInterstitialHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaSplashHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaVideoPatchHelper;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaPlaceConfigUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRClickCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.List;
import java.util.Map;

public class WeMediaProvider extends BaseAdProvider implements IWeMediaProvider {
    /**
     * True after setLastRequestList, or after setRequestList with a non-empty list; false after
     * setRequestList with null or an empty list. Read back through isHasRequest.
     */
    private boolean hasRequest;

    @Override
    public void intoBackground() {
        WMRCoreManager.getInstance().intoBackground();
    }

    @Override
    public boolean isHasRequest() {
        return hasRequest;
    }

    /**
     * 后续版本新增的支持,作用是:限制采集安装列表的权限
     */
    private static final String SUPPORT_INSTALL_LIST_PERMISSION_VERSION = "1.5.0";
    /**
     * 支持上层自行处理用户的个性化设置
     */
    private static final String SUPPORT_PERSONAL_DATA_DISABLING_VERSION = "1.8.0";


    @Override
    public final void init(final Context context, final Activity parentActivity, final String accessId, String token, final BaseAdProvider.IInitCallback iInitCallback) {
        try {
            // Marks the provider as initialising before any config work, so that if a step below
            // throws, the catch block can overwrite the status with 4 and a failure message.
            setIniting();
            final AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
            WMRConfig wmrConfig = new WMRConfig();
            wmrConfig.setBusinessId(adConfig.getBusinessId());
            wmrConfig.setContext(context);
            wmrConfig.setChannel(adConfig.getChannel());
            wmrConfig.setScreenVertical(adConfig.isScreenVertical());
            wmrConfig.setDebug(adConfig.isDebug());
            wmrConfig.setAiolosProductId(adConfig.getProductId());
            // The demo-mode head value is passed on only when demo mode is on; otherwise
            // setHeadInDemoMode is never called.
            if(adConfig.isDemoMode()){
                wmrConfig.setHeadInDemoMode(adConfig.getHeadInDemoMode());
            }

            // Each optional setting is applied only when compareVersionString against its version
            // constant returns zero or more. For example, a result of -1 skips the setter
            // entirely.
            if (compareVersionString(SUPPORT_INSTALL_LIST_PERMISSION_VERSION) >= 0) {
                wmrConfig.setAllowToUseInstalledAppList(adConfig.isCollectInstalledAppsEnabled());
            }

            if (compareVersionString(SUPPORT_PERSONAL_DATA_DISABLING_VERSION) >= 0) {
                wmrConfig.setDisablePersonalData(JalnoRenAd.getInstance().getAdConfig().isDisableWeMediaPersonalData());
            }

            // Routes every analytics call from the core to AdConfig's event recorder with the same
            // arguments. getSessionId falls back to an empty string when no WeMedia callback is
            // registered.
            wmrConfig.setIAnalyticsInterface(new IAnalyticsInterface() {
                @Override
                public void startTrack(final String s, final Map<String, String> map) {
                    adConfig.getAnalyticsEventRecorder().startTrack(s, map);
                }
                @Override
                public String getSessionId() {
                    // The WeMedia callback is looked up on each call rather than captured once, so
                    // a callback set on AdConfig after init is still used.
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAiolosSessionId();
                    } else {
                        return "";
                    }
                }

                @Override
                public void calculateEvent(String eventId) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId);
                }

                @Override
                public void calculateEvent(String eventId, String attributes) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId, attributes);
                }

                @Override
                public void calculateEvent(String eventId, String attributes, String attributes2) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId, attributes, attributes2);
                }

                @Override
                public void recordEvent(String s) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(s);
                }

                @Override
                public void recordEvent(String s, String s1) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(s, s1);
                }

                @Override
                public void recordEvent(String s, String s1, String s2) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(s, s1, s2);
                }
            });
            // Forwards UI-data updates and the ad age to the WeMedia callback when one is set.
            // Without a callback, updates are dropped and getAdAge returns an empty string.
            wmrConfig.setCallback(new IWMRCallback() {
                @Override
                public void updateUiData(final Map<String, String> map) {
                    if (adConfig.getWeMediaCallBack() != null) {
                        adConfig.getWeMediaCallBack().updateUiData(map);
                    }
                }

                @Override
                public String getAdAge() {
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAdAge();
                    } else {
                        return "";
                    }
                }
            });
            final AdConfig.WeMediaConfig weMediaConfig = adConfig.getWeMediaConfig();
            // Without a WeMediaConfig, the place configs, default data paths and run environment
            // are left unset on WMRConfig.
            if (weMediaConfig != null) {
                wmrConfig.setPlaceConfigList(WeMediaPlaceConfigUtil.toPlaceConfigList(weMediaConfig.getPlaceConfigList()));
                wmrConfig.setDefaultDataJsonFilePath(weMediaConfig.getDefaultDataJsonFilePath());
                wmrConfig.setDefaultDataResourcePath(weMediaConfig.getDefaultDataResourcePath());
                wmrConfig.setRunEnvironment(weMediaConfig.getRunEnvironment());
            }
            // setInited and onSuccess run only if the core init returns without throwing; an
            // exception here or in any earlier step jumps to the catch block.
            WMRCoreManager.getInstance().init(wmrConfig);
            setInited(accessId);
            Log.i("JalnoRenAd", "WeMediaProvider init appId:" + accessId);
            if (iInitCallback != null) {
                iInitCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(WeMediaProvider::getLogTag, e);
            // Status 4 and the stack-trace message record the failed init, and onFail is called in
            // place of onSuccess.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (iInitCallback != null) {
                iInitCallback.onFail();
            }
        }
    }

    @Override
    public String getVersion() {
        return WMRCoreManager.getInstance().getSDKVersion();
    }

    @Override
    public void init(final Context context, final AdConfig adConfig) {
        // Returns without re-initialising when isInited reports true for an empty id.
        if(isInited("")){
            return;
        }
        // Delegates to the init(Context, String, String) overload with two empty strings.
        init(context, "" ,"");
    }

    @Override
    public void updatePersonalData(boolean disabled) {

    }

    @Override
    public void setRequestList(final List<Integer> requestPlacesInfo) {
        if (requestPlacesInfo != null && !requestPlacesInfo.isEmpty()) {
            hasRequest = true;
        } else {
            hasRequest = false;
        }
        // The list is forwarded even when it is null or empty, so the core always receives the
        // latest request list.
        WMRCoreManager.getInstance().setRequestPlacesInfo(requestPlacesInfo);
    }

    public void setLastRequestList(List<Integer> lastRequestList) {
        // Sets hasRequest unconditionally, even for a null or empty list, before asking the core
        // to prepare cached data for those places.
        hasRequest = true;
        WMRCoreManager.getInstance().prepareCacheData(lastRequestList);
    }

    @Override
    public void exit(final Runnable exitCallback) {
        // exitCallback runs only when the core calls onExit; a null callback is ignored.
        WMRCoreManager.getInstance().exit(new IWMRExitListener() {
            @Override
            public void onExit() {
                if (exitCallback != null) {
                    exitCallback.run();
                }
            }
        });
    }

    @Override
    public void exposureApp(final String s) {
        WMRCoreManager.getInstance().exposureApp(s);
    }

    @Override
    public void clickApp(final String appJson, final AdNativeContentBean.IWeMediaClickCallback iWeMediaClickCallback) {
        // Rebuilds a RecommendsData from the JSON. Gson parses appJson into a RecommendsBean, a
        // fresh RecommendsCallbackImpl is attached, and the result is passed to the core's
        // clickApp.
        final RecommendsCallbackImpl recommendsCallback = new RecommendsCallbackImpl();
        final RecommendsData recommendsData = new RecommendsData();
        recommendsData.setIRecommendsAppCallback(recommendsCallback);
        final RecommendsBean recommendsBean = new Gson().fromJson(appJson, new TypeToken<RecommendsBean>() {
        }.getType());
        recommendsData.setRecommendsBean(recommendsBean);
        WMRCoreManager.getInstance().clickApp(recommendsData, new IWMRClickCallback() {
            @Override
            public void clickResult(boolean success, AppInfoBean appInfoBean) {
                if (iWeMediaClickCallback != null) {
                    // Passes back the rebuilt recommendsData together with the success flag, not
                    // the AppInfoBean the core supplies.
                    iWeMediaClickCallback.callbackClickResult(success, recommendsData);
                }
            }
        });
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // Banner, splash, interstitial and video-patch params get a helper only when their hybrid
        // type is 1, while Native params always get WeMediaNativeHelper. Any other combination
        // returns null; for example, a Banner with hybrid type 2 gets null.
        if (adParam instanceof AdParam.Banner) {
            int hybridType = adParam.getHybridType();
            if (hybridType == 1) {
                return WeMediaBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.Splash) {
            int hybridType = adParam.getHybridType();
            if (hybridType == 1) {
                return WeMediaSplashHelper.class;
            }
        } else if (adParam instanceof AdParam.Interstitial) {
            int hybridType = adParam.getHybridType();
            if (hybridType == 1) {
                return WeMediaInterstitialHelper.class;
            }
        }else if (adParam instanceof AdParam.Native) {
            return WeMediaNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            int hybridType = adParam.getHybridType();
            if (hybridType == 1) {
                return WeMediaVideoPatchHelper.class;
            }
        }
        return null;
    }

    /**
     * Supplied by method reference as the tag for LogUtil.e when init fails.
     */
    private static String getLogTag() {
        return "WeMediaProvider init";
    }
}
