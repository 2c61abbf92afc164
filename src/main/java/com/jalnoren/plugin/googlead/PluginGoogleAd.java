/*
 * Connects the game's module calls to the we-media recommend SDK, WMRCoreManager. initSDK
 * configures the SDK for the application context and routes its analytics to AnalysisManager.
 * onHomePageCreate asks GoogleAdRecommendManager to load the places, and the foreground and
 * background hooks are forwarded to the SDK. Game clicks that name a place go to
 * GoogleAdRecommendManager and other clicks go to RecommendManager. Exposures go to
 * RecommendManager by app key.
 */
package com.jalnoren.plugin.googlead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.googlead.logic.GoogleAdRecommendManager;
import com.jalnoren.plugin.googlead.logic.RecommendManager;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.Map;

/**
 * The GoogleAd module: the app's own recommend places (10001 left-bottom, 10002 first-screen logos). It starts
 * the we-media recommend SDK (unless the ad SDK has for this app), loads its places when the home page opens and sends them
 * to the game, and takes the game's clicks (an app of a place, or the answer to a download, place 7) and
 * exposures.
 */
public class PluginGoogleAd extends BaseAppModule<GoogleAdPao.IGoogleAd> implements GoogleAdPao.IGoogleAd {

    public PluginGoogleAd(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.googleAd;
    }

    @Override
    public String desc() {
        return "自媒体推荐位";
    }

    @Override
    protected GoogleAdPao.IGoogleAd getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        // Init is skipped only when the SDK is already initialised with this same App as its
        // context. Otherwise a full config is built and init runs again.
        if (WMRCoreManager.instance.isInit && WMRCoreManager.getInstance().getConfig().getContext() == App.get()) {
            return;
        }
        WMRConfig config = new WMRConfig();
        config.setContext(App.get());
        config.setDebug(App.get().debug);
        config.setChannel(App.get().channel);
        config.setScreenVertical(App.get().isScreenVertical);
        // These paths are handed to the SDK as its default data file and default image folder.
        config.setDefaultDataJsonFilePath("res/android_en.json");
        config.setDefaultDataResourcePath("res/img/xx/g/recommend");
        // The callback does nothing with UI-data updates and reports an ad age of "0".
        config.setCallback(new IWMRCallback() {
            @Override
            public void updateUiData(Map<String, String> map) {
            }

            @Override
            public String getAdAge() {
                return "0";
            }
        });
        // Every analytics call goes to AnalysisManager.recordEvent with the same event id and
        // attributes, and calculateEvent is handled exactly like recordEvent.
        config.setIAnalyticsInterface(new IAnalyticsInterface() {
            @Override
            public void startTrack(String eventId, Map<String, String> map) {
                // The parameter map is sent as one JSON string attribute.
                AnalysisManager.recordEvent(eventId, JsonUtil.toJson(map));
            }

            @Override
            public String getSessionId() {
                return "";
            }

            @Override
            public void calculateEvent(String eventId) {
                AnalysisManager.recordEvent(eventId);
            }

            @Override
            public void calculateEvent(String eventId, String attributes) {
                AnalysisManager.recordEvent(eventId, attributes);
            }

            @Override
            public void calculateEvent(String eventId, String attributes, String attributes2) {
                AnalysisManager.recordEvent(eventId, attributes, attributes2);
            }

            @Override
            public void recordEvent(String eventId) {
                AnalysisManager.recordEvent(eventId);
            }

            @Override
            public void recordEvent(String eventId, String attributes) {
                AnalysisManager.recordEvent(eventId, attributes);
            }

            @Override
            public void recordEvent(String eventId, String attributes, String attributes2) {
                AnalysisManager.recordEvent(eventId, attributes, attributes2);
            }
        });
        WMRCoreManager.getInstance().init(config);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // Places load each time the home page is created, and each place posts its apps to the
        // game when its data arrives.
        GoogleAdRecommendManager.getInstance().initPlaces();
    }

    @Override
    public void onAppForeground() {
        WMRCoreManager.getInstance().fromBackground();
    }

    @Override
    public void onAppBackground() {
        WMRCoreManager.getInstance().intoBackground();
    }

    /** src: an app of a place ({"places","appKey"}), the answer to a download (places 7, "cancel"), or a recommended app's bean. */
    @Override
    public void clickApp(String src) {
        // A payload that parses to WeMediaData with a non-empty places field is a place event, for
        // example {"places":"10001","appKey":"k"}. Any other payload is passed unchanged to
        // clickRecommend.
        WeMediaData weMediaData = JsonUtil.fromJson(src, WeMediaData.class);
        if (weMediaData != null && !TextUtils.isEmpty(weMediaData.getPlaces())) {
            GoogleAdRecommendManager.getInstance().handleMediaEvent(weMediaData);
        } else {
            RecommendManager.getInstance().clickRecommend(src);
        }
    }

    /** src: the app the game shows ({"appKey"}), or its key. */
    @Override
    public void exposureApp(String src) {
        // Only text that starts with "{" after trimming is parsed, so a bare key such as "k" is
        // passed as it is. For parsed JSON the appKey field is used, so JSON without that field
        // passes null.
        WeMediaData weMediaData = src.trim().startsWith("{") ? JsonUtil.fromJson(src, WeMediaData.class) : null;
        RecommendManager.getInstance().exposeApp(weMediaData != null ? weMediaData.getAppKey() : src);
    }
}
