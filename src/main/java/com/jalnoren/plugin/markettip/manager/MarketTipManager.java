/*
 * Counts how often the store-rating reminder has been shown and stores the time of the latest
 * show, both through SpUtil under fixed keys, via one shared instance. log writes tagged messages
 * at error level.
 */
package com.jalnoren.plugin.markettip.manager;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 商店评分提醒：记录提醒页展示的次数与最近时间
 */
public class MarketTipManager {

    private static final String TAG = "MarketTip";
    private static final String KEY_SHOW_COUNT = "market_tips_show_count";
    private static final String KEY_LAST_SHOW_TIME = "market_tips_last_show_time";

    private static final MarketTipManager instance = new MarketTipManager();

    public static MarketTipManager getInstance() {
        return instance;
    }

    public static void log(String msg) {
        LogUtil.e(TAG, msg);
    }

    public void recordShow() {
        // The stored count defaults to 0, so the first call writes 1.
        SpUtil.putInt(KEY_SHOW_COUNT, SpUtil.getInt(KEY_SHOW_COUNT, 0) + 1);
        // The time is wall-clock milliseconds, so changing the device clock shifts what is read
        // back.
        SpUtil.putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis());
    }
}
