/*
 * Runs when default-data processing for a place ends: it reads the resulting list from
 * DefaultDataImpl and hands it to RecommendsDataLoader, or reports failure when the list is empty.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/**
 * 说明：默认数据处理完成后的回调
 */
public class ProcessDataCallback implements IProcessData {
    public final RecommendsDataLoader loader;
    public final PlaceConfig placeConfig;
    public final IGetDataCallback callback;

    public ProcessDataCallback(RecommendsDataLoader recommendsDataLoader, PlaceConfig placeConfig, IGetDataCallback callback) {
        this.loader = recommendsDataLoader;
        this.placeConfig = placeConfig;
        this.callback = callback;
    }

    @Override
    public void end() {
        // Looks up by the place config's id, so this callback needs a non-null placeConfig; the
        // list is whatever DefaultDataImpl returns for that id.
        List<RecommendsData> data = DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId());

        // An empty result fails with code 10001 on the main thread, as success arrives there, or is only logged when no callback was given.
        if (WMRCollectionUtil.isEmpty(data)) {
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(() -> callback.fail(10001, "返回空数据"));
            else WMRLog.e("WMR_CORE", "iGetDataCallback == null");
        } else {
            // Non-empty data goes through the same onDataLoaded path LoadDataTask uses for a full
            // operational list, so both routes deliver results alike.
            RecommendsDataLoader.onDataLoaded(loader, data, callback);
        }
    }


}
