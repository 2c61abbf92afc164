package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.ralbetec.jalnoren.utils.NetUtil;

/** Whether the device is online. */
public class WMRNetUtil {
    public static boolean isNetActive() {
        return NetUtil.isNetActive();
    }
}
