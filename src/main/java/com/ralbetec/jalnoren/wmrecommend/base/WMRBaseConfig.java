package com.ralbetec.jalnoren.wmrecommend.base;

/** The recommend SDK's log switch: on in debug mode (set from WMRConfig at init). */
public class WMRBaseConfig {
    public static boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }
}
