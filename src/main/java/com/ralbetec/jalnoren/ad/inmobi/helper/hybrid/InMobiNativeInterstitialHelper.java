/*
 * Gives BaseNativeInterstitialHelper's interstitial-style native flow an InMobiNativeHelper, so
 * InMobi does the loading and rendering for that flow.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InMobiNativeHelper;

public class InMobiNativeInterstitialHelper extends BaseNativeInterstitialHelper {

    public InMobiNativeInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Returns a fresh helper on each call; no instance is cached here.
        return new InMobiNativeHelper(context);
    }


}
