package com.ralbetec.jalnoren.baseservice;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用信息
 */
public class BBAppHelper {

    /** 国际版 */
    public static boolean isInternationalApp() {
        return ApkUtil.isInternationalApp();
    }

    /**
     * 应用配置：包名、版本、渠道、调试包、国际版
     */
    public static Map<String, Object> getAppConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("packageName", App.getAppInfo().getPackName());
        config.put("versionName", App.getAppInfo().getVersionName());
        config.put("versionCode", App.getAppInfo().getVersionCode());
        config.put("channel", ChannelUtil.getModificationChannel());
        config.put("isDebug", BBHelper.isDebugApp());
        config.put("isInternational", ApkUtil.isInternationalApp());
        return config;
    }
}
