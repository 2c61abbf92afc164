/*
 * Opens the store page through MarketUtil, using the running app's own package name.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.utils.MarketUtil;

/**
 * 给应用评分：打开应用商店中本应用的页面
 */
public class RatePao extends BasePao {

    public static void rateApp() {
        MarketUtil.openMarket(App.get().getPackageName());
    }
}
