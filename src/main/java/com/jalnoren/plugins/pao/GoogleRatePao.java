/*
 * Static entry points that forward to the GoogleRate module when it is registered and otherwise do
 * nothing; in that case isShow reports false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleRate;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * GoogleRate使用标志
 */
public class GoogleRatePao {

    /**
     * Looked up again on every call, so a module registered later is found; an object of any other
     * type counts as absent.
     */
    private static IGoogleRate getPlugin() {
        Object plugin = AppModuleManager.get().getModule("GoogleRate");
        if (plugin instanceof IGoogleRate) {
            return (IGoogleRate) plugin;
        }
        return null;
    }

    /**
     * 是否开启GoogleRate功能
     */
    public static boolean isShow() {
        IGoogleRate rate = GoogleRatePao.getPlugin();
        if (null != rate) {
            return rate.isShow();
        }
        return false;
    }

    /**
     * 展示谷歌评分窗
     */
    public static void show() {
        IGoogleRate rate = GoogleRatePao.getPlugin();
        if (null != rate) {
            rate.show();
        }
    }

    /**
     * 传入评分pv事件参数
     */
    public static void show(String pvName) {
        IGoogleRate rate = GoogleRatePao.getPlugin();
        if (null != rate) {
            rate.show(pvName);
        }
    }

}
