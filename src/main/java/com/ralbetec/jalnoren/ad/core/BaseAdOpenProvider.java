/*
 * Base for channel plugins that launch an external app from a context using a BaseAdOpenParam.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** 拉起外部应用的渠道插件 */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
