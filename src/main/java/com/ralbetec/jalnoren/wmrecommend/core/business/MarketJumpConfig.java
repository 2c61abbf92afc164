/*
 * Holds process-wide market and ad-tag settings in one lazily created instance, whose public
 * fields other code reads and writes directly. Two helpers turn the integer silentMode into
 * booleans. disableAdTag pushes an empty UI data map to the configured callback, then stores an
 * empty ad tag text and a false show flag.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.HashMap;

public class MarketJumpConfig {

    public static MarketJumpConfig instance;
    public String channelName;
    public String packageName;
    public int marketType;
    /**
     * Starts at -1, while every other int field starts at the default 0.
     */
    public int marketCode = -1;
    public int marketStatus;
    public String marketPackageNameData;
    public int silentMode;
    public boolean supportHuaweiSilentDownload;
    public boolean supportOppoSilentDownload;
    public boolean supportVivoSilent;
    public boolean showAdTag;
    public String adTagText;
    public long lastUpdateTime;
    public int retryCount;
    public int versionCode;
    public boolean initialized;
    public int templateId;
    public int trafficPlatformId;
    public int reportInterval;
    public int disableDownload;
    public int appId;
    public int curAppId;
    public boolean personalRecommendDisabled;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static MarketJumpConfig getInstance() {
        if (instance == null) {
            synchronized (MarketJumpConfig.class) {
                if (instance == null) {
                    instance = new MarketJumpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * True only for silentMode 0, while isSilentUnavailable is true only for 2; a value such as 1
     * makes both false.
     */
    public boolean isSilentMode() {
        return silentMode == 0;
    }

    public boolean isSilentUnavailable() {
        return silentMode == 2;
    }

    public final void disableAdTag() {
        HashMap<String, String> datas = new HashMap<>();
        // The UI callback receives an empty map before the two stored values are cleared.
        WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(datas);
        WMRSPUtil.putString(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", "");
        WMRSPUtil.putBoolean(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", false);
    }
}
