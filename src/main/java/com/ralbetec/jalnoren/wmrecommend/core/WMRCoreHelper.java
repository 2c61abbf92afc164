/*
 * Returns the single WMRCoreImpl instance typed as the IWMRCore interface.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;

/** Hands WMRCoreManager the SDK's core. */
public class WMRCoreHelper {
    public static IWMRCore getWeMediaRecommendImpl() {
        return WMRCoreImpl.getInstance();
    }
}
