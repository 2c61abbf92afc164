/*
 * Adapts the shared native-splash flow to WeMedia: getNativeHelper supplies a WeMediaNativeHelper,
 * and close runs the base close before closing the inherited mHelper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

public class WeMediaSplashHelper extends BaseNativeSplashHelper {

    public WeMediaSplashHelper(Context context) {
        super(context);
    }

    @Override
    public void close(Context context, boolean isCallback) {
        super.close(context, isCallback);
        // Closes the WeMedia helper only after the base class has finished its own close handling.
        mHelper.close();
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }
}
