package com.jalnoren.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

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

    /**
     * 是否插了可用的手机卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
