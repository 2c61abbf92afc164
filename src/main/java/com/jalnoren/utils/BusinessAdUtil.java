package com.jalnoren.utils;

/**
 * 推荐应用广告
 */
public class BusinessAdUtil {

    /**
     * 点击推荐应用时的操作（统计用）：已安装为"打开"，否则为"跳转渠道"
     */
    public static String getClickOperation(String appKey) {
        return ApkUtil.isInstalled(appKey) ? "打开" : "跳转渠道";
    }
}
