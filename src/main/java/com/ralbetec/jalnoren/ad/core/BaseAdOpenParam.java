/*
 * Holds the fixed inputs for launching an external app through a BaseAdOpenProvider: credentials,
 * a deeplink, and a callback for when launching fails.
 */
package com.ralbetec.jalnoren.ad.core;

/** 拉起外部应用的参数 */
public class BaseAdOpenParam {
    public final String appKey;
    public final String secretKey;
    public final String deeplink;
    public final IOpenAppCallback callback;

    public BaseAdOpenParam(String appKey, String secretKey, String deeplink, IOpenAppCallback callback) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.deeplink = deeplink;
        this.callback = callback;
    }
}
