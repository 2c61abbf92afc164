/*
 * Adapts the shared native interstitial base class to AdMob by supplying an AdMob native helper.
 */
package com.ralbetec.jalnoren.ad.admob.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdMobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;

/**
 * AdMob原生插屏Helper
 */
public class AdmobNativeInterstitialHelper extends BaseNativeInterstitialHelper {

    public AdmobNativeInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call builds a new helper bound to the given context, not the one passed to the
        // constructor.
        return new AdMobNativeHelper(context);
    }
}
