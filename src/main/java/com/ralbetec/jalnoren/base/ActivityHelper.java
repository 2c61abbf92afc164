package com.ralbetec.jalnoren.base;

import com.jalnoren.utils.ApkUtil;

/**
 * 渠道判断
 */
public class ActivityHelper {

    public static boolean isGoogleChannel() {
        return ApkUtil.isGoogleChannelApp();
    }
}
