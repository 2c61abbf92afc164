/*
 * Runs the parsing half of a native load on a worker thread. It decodes the ownData JSON into an
 * ad unit, narrows the filtered ad list by show and click limits, picks one ad by weight and asks
 * the helper to build native beans. A result is reported through LoadSuccessCallback, or
 * LoadFailCallback for a failed element check, both posted to the UI thread. Parse errors, empty
 * lists and exceptions instead call callbackRequestFail directly on the worker thread. The task
 * stores the chosen ad and the element check flag on the helper for later use by isLoaded and
 * prepare.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.ArrayList;
import java.util.List;

class OwnNativeLoadTask implements Runnable {

    final OwnNativeHelper helper;
    final AdParam.Native nativeParam;
    final IAdListener.NativeListener listener;
    final Context context;

    OwnNativeLoadTask(OwnNativeHelper helper, AdParam.Native nativeParam, IAdListener.NativeListener listener, Context context) {
        this.helper = helper;
        this.nativeParam = nativeParam;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdPlacement.AdUnit adUnit;
            adUnit = new Gson().fromJson(nativeParam.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
            }.getType());
            if (adUnit == null) {
                helper.callbackRequestFail(nativeParam, listener, Integer.MIN_VALUE, "adUnit is null");
                return;
            }

            // The unit's own filtered list is used; a null or empty list ends the load with code
            // Integer.MIN_VALUE.
            List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getFilterAdOwnDatatList();
            if (adOwnDatatList == null || adOwnDatatList.isEmpty()) {
                helper.callbackRequestFail(nativeParam, listener, Integer.MIN_VALUE, "adOwnData list is empty");
                return;
            }

            //筛选出没到达限制的广告
            List<AdPlacement.AdUnit.AdOwnData> availableList = helper.filterByLimit(context, adOwnDatatList);
            if (availableList == null || availableList.isEmpty()) {
                helper.callbackRequestFail(nativeParam, listener, Integer.MIN_VALUE, "adOwnData availableList is empty");
                return;
            }

            WeightHelper<AdPlacement.AdUnit.AdOwnData> weightHelper = new WeightHelper<>();
            // One ad is picked at random by weight and recorded both on the helper and as the ad
            // unit's adID.
            AdPlacement.AdUnit.AdOwnData adOwnData = weightHelper.getRandomWithWeight(availableList);
            helper.currentAdOwnData = adOwnData;
            if (helper.getAdUnit() != null)
                helper.getAdUnit().adID = adOwnData.adID;

            List<AdNativeBean> nativeBeans = helper.buildNativeBeans(context, adOwnData, nativeParam, listener);
            // Only the first bean is checked against the native element rules, which fill
            // failedList; an empty bean list skips the check and is still reported as a success.
            List failedList = new ArrayList<>();
            //判断原生元素是否达标
            if (!nativeBeans.isEmpty() && !helper.meetNativeElement(nativeParam, nativeBeans.get(0), failedList)) {
                ThreadHelper.postUiThread(new LoadFailCallback(this, failedList));
                LogUtil.eP(helper.getPlacementId(), "Core", () -> buildElementNotMetMessage(nativeParam, nativeBeans));
                return;
            }

            // The flag is set before success is posted, so the next prepare passes true for this
            // load.
            helper.nativeElementMet = true;
            ThreadHelper.postUiThread(new LoadSuccessCallback(this, nativeBeans));

        } catch (Exception e) {
            LogUtil.e(OwnNativeLoadTask::getLoadTag, e);
            // Any exception, including malformed material config JSON, ends as a failure whose
            // message carries the stack trace text.
            helper.callbackRequestFail(nativeParam, listener, Integer.MIN_VALUE, "OwnNativeHelper load:" + StackTraceUtil.getString(e));
        }
    }

    private static String getLoadTag() {
        return "OwnNativeHelper load";
    }

    private String buildElementNotMetMessage(AdParam.Native nativeParam, List<AdNativeBean> nativeBeans) {
        return nativeParam.getAdProviderType() + " " + nativeParam.getAdUnitId() + " " + OwnNativeLoadTask.class.getSimpleName() + ": nativeElementNotMeet：" + nativeBeans.get(0);
    }
}
