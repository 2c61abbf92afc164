/*
 * Holds the deeplink for a jump inside the app.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * 自有广告动作：站内业务跳转
 */
public class AdOwnBusiness {
    public String deeplink;
}
