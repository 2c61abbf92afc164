/*
 * Process-wide app configuration. get loads the single instance on first use from the JSON saved
 * under SP_KEY, and uses defaults when nothing is stored or the stored text fails to parse. The
 * update methods change fields in memory only; save must then be called to write the whole object
 * back as JSON for the next load.
 */
package com.jalnoren.bean;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import org.json.JSONObject;

/**
 * 应用通用配置：远程配置拉取后写入，保存在 SpUtil，下次启动读回
 */
public class CommonConfig {

    private static final String SP_KEY = "COMMON_CONFIG";
    private static CommonConfig instance;

    /** 插屏展示间隔（秒） */
    public long interstitial_interval_seconds_show;
    /** 评分引导开关 */
    public boolean switch_rate;
    /** Bugly 开关 */
    public boolean switch_bugly;
    /** 墙开配置（JSON） */
    public String wall_view_config;
    /** 关闭广告线程处理 */
    public boolean disable_ad_thread_handler;
    /** 包插屏配置（JSON） */
    public String pack_interstitial_config;
    /** 插屏配置（JSON） */
    public String interstitial_config;
    /** 插屏配置：广告关闭时展示 loading 结束动画 */
    public boolean interstitialEnableLoadingEnd;
    /** 插屏配置：安装后展示 loading 的天数 */
    public int interstitialLoadingDisplayDays;

    /**
     * Synchronized so that concurrent first calls still load a single instance.
     */
    public static synchronized CommonConfig get() {
        if (instance == null) {
            try {
                // A missing key passes null to JsonUtil; whether that throws or returns null, the
                // fallback below leaves a default instance.
                instance = JsonUtil.fromJson(SpUtil.getString(SP_KEY, null), CommonConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (instance == null) {
                instance = new CommonConfig();
            }
        }
        return instance;
    }

    public void updateInterstitialInterval(long seconds) {
        interstitial_interval_seconds_show = seconds;
    }

    public void updateSwitchRate(boolean value) {
        switch_rate = value;
    }

    public void updateSwitchBugly(boolean value) {
        switch_bugly = value;
    }

    public void updateWallViewConfig(String json) {
        wall_view_config = json;
    }

    public void updateDisableAdThreadHandler(boolean value) {
        disable_ad_thread_handler = value;
    }

    public void updatePackInterstitialConfig(String json) {
        pack_interstitial_config = json;
    }

    /**
     * 插屏配置，同时取出其中的 loading 设置
     */
    public void updateInterstitialConfig(String json) {
        // Stored before parsing, so even unparsable text is kept in interstitial_config.
        interstitial_config = json;
        try {
            JSONObject object = new JSONObject(json);
            // Each loading setting keeps its current value when the JSON lacks it, e.g.
            // {"interstitialLoadingDisplayDays":3} sets the days to 3 and leaves
            // interstitialEnableLoadingEnd unchanged.
            interstitialEnableLoadingEnd = object.optBoolean("interstitialEnableLoadingEnd", interstitialEnableLoadingEnd);
            interstitialLoadingDisplayDays = object.optInt("interstitialLoadingDisplayDays", interstitialLoadingDisplayDays);
        } catch (Exception e) {
            // 空或不是 JSON 对象：保留原值
        }
    }

    public void save() {
        // Written under the same key get reads from, so the saved values are what the next process
        // starts with.
        SpUtil.putString(SP_KEY, JsonUtil.toJson(this));
    }
}
