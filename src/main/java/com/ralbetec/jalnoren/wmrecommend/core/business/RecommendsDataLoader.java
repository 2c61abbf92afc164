/*
 * Runs a place's data load as a LoadDataTask on the SDK's single worker thread and hands the
 * result to the caller on the main thread: a non-empty list goes through SuccessNotifier, and an
 * empty one becomes a failure. onDataLoaded only forwards to deliverData.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a place's apps on the SDK's worker thread (online data, topped up with the offline default data) and
 * hands them, or the failure, to the caller on the main thread.
 */
public class RecommendsDataLoader {
    private static final RecommendsDataLoader INSTANCE = new RecommendsDataLoader();

    public static RecommendsDataLoader getInstance() {
        return INSTANCE;
    }

    public void getData(PlaceConfig placeConfig, IGetDataCallback callback) {
        WMRThreadUtil.postWorkThread(new LoadDataTask(this, placeConfig, callback));
    }

    public static void onDataLoaded(RecommendsDataLoader loader, List list, IGetDataCallback callback) {
        deliverData(loader, list, callback);
    }

    public static void deliverData(RecommendsDataLoader loader, List dataList, IGetDataCallback callback) {
        // Null entries are dropped: [a, null, b] delivers [a, b], and a list holding only nulls
        // counts as empty.
        List<RecommendsData> result = new ArrayList<>();
        for (Object item : dataList) {
            if (item != null) {
                result.add((RecommendsData) item);
            }
        }
        if (WMRCollectionUtil.isEmpty(result)) {
            // With no callback, an empty result is dropped; otherwise the failure code 10001 and
            // its message reach the caller on the main thread.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.fail(10001, "返回空数据"));
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new SuccessNotifier(loader, callback, result));
    }
}
