/*
 * Static lookups used in request headers; each one checks for a missing App or manifest metadata
 * and falls back to 0 or an empty string instead of throwing.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.jalnoren.app.App;
import com.ralbetec.android.security.Core;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用在业务服务器上的标识：产品 id（清单 meta-data PRODUCT_ID）、应用 id（包名）、渠道、平台，
 * 以及请求头信息的加密密钥
 */
public class ProjectUtil {

    /**
     * Empty unless callers fill it; getExtraHeaders returns this shared map itself, so changes
     * made through it are seen by every caller.
     */
    private static final Map<String, String> extraHeaders = new HashMap<>();

    public static int getProductId() {
        // A missing PRODUCT_ID entry, or one not stored as an int, gives 0.
        return App.getMetaData() == null ? 0 : App.getMetaData().getInt("PRODUCT_ID", 0);
    }

    public static String getAppId() {
        return App.get() == null ? "" : App.get().getPackageName();
    }

    public static String getChannel() {
        return App.get() == null ? "" : App.get().channel;
    }

    public static String getPlatform() {
        return "Android";
    }

    /**
     * 附加请求头（默认没有）
     */
    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * 请求头信息（ClientHeaderInfo）的加密密钥，由安全库给出
     */
    public static String getSecuredServerKey() {
        return Core.Companion.stringForServer();
    }
}
