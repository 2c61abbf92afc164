/*
 * Expresses the inherited notch size in design units: a notch of 80 with unit size 2 gives 40.
 */
package com.ralbetec.jalnoren.utils;

/**
 * 刘海屏工具（同 com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil）
 */
public class NotchScreenUtil extends com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil {

    /**
     * 刘海高度（设计单位）
     */
    public static float getNotchUnitSize(android.content.Context context) {
        return getNotchSize(context) / com.superdo.magina.autolayout.util.LayoutUtil.getUnitSize();
    }
}
