/*
 * Adapts the shared native video-patch flow to WeMedia; the base class drives the work and gets
 * its helper from getNativeHelper, which returns a new WeMediaNativeHelper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

public class WeMediaVideoPatchHelper extends BaseNativeVideoPatchHelper {
    public WeMediaVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }
}
