/*
 * Chooses the Admob helper class for each ad parameter type and starts the Admob SDK with a
 * timeout. getHelperClass maps banners of hybrid type 0, reward videos, natives, and interstitials
 * of hybrid type 0 or 1 to their helpers, and returns null for anything else. init marks the
 * provider as initialising, schedules a 30-second timeout on the work handler thread, and runs
 * AdmobInitRunnable on a work thread with that timeout passed in. The config overload skips an app
 * id that is already initialised and initialises only a non-empty id.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.admob.helper.AdMobNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdMobRewardVideoHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobBannerHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.hybrid.AdmobNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

/**
 * Admob 适配入口类（SDK 22.2.0）。
 */
public class AdmobProvider extends BaseAdProvider {

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        Class helpClass = null;

        if (param instanceof AdParam.Banner) {
            switch (param.getHybridType()) {
                case 0:
                    helpClass = AdmobBannerHelper.class;
                    break;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            helpClass = AdMobRewardVideoHelper.class;
        } else if (param instanceof AdParam.Native) {
            helpClass = AdMobNativeHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            switch (param.getHybridType()) {
                case 0:
                    helpClass = AdmobInterstitialHelper.class;
                    break;
                case 1:
                    helpClass = AdmobNativeInterstitialHelper.class;
                    break;
            }
        }

        return helpClass;
    }

    @Override
    public void init(Context context, Activity activity, String appId, String collabInfo, IInitCallback initCallback) {
        setIniting();
        // 30s 超时：标记为已初始化并回调失败
        Runnable timeout30s = new Runnable() {
            @Override
            public void run() {
                setInited(appId);
                if (initCallback != null) {
                    // setInited(appId) runs on timeout in every case, but status 4, the failure
                    // message and onFail apply only when a callback was given.
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    initCallback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(timeout30s, 30000L);
        ThreadHelper.postWorkThread(new AdmobInitRunnable(this, context, timeout30s, appId, initCallback));
    }

    @Override
    public void init(Context context, AdConfig config) {
        if (isInited(config.getAdmobAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(config.getAdmobAppId())) {
            init(context, config.getAdmobAppId(), "");
        }
    }

    @Override
    public void updatePersonalData(boolean collect) {
    }

    @Override
    public String getVersion() {
        // The reported version is the fixed string 22.2.0, matching the SDK named in the class
        // comment.
        return "22.2.0";
    }
}
