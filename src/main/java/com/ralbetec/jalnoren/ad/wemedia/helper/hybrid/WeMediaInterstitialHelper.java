/*
 * Adapts the shared native-interstitial flow to WeMedia by supplying a WeMediaNativeHelper and, on
 * close, also closing the helper held in the inherited mHelper field.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

public class WeMediaInterstitialHelper extends BaseNativeInterstitialHelper {

    public WeMediaInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void close(Context context, boolean isCallback) {
        // The base close runs first, and then the inherited helper is closed; the null check skips
        // that step when mHelper is null.
        super.close(context, isCallback);
        if (mHelper != null) {
            mHelper.close();
        }
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }

}
