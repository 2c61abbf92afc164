package com.jalnoren.utils;

/**
 * 网络状态（同 com.ralbetec.jalnoren.utils.NetUtil）
 */
public class NetUtil extends com.ralbetec.jalnoren.utils.NetUtil {

    /**
     * 是否正在使用移动流量
     */
    public static boolean isUseTraffic() {
        return NETWORK_MOBILE.equals(getNetworkType());
    }
}
