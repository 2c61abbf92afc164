/*
 * Finishes a data load for one placement. When end() runs, it appends the entries that
 * DefaultDataImpl returns for the placement's place id to the shared list. It then hands the list,
 * together with the loader and callback, to RecommendsDataLoader.deliverData.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

public class DataEndProcessor implements IProcessData {
    public final IGetDataCallback callback;
    /**
     * The caller's own list, changed in place; anyone else holding the same reference sees the
     * appended entries.
     */
    public final List dataList;
    public final PlaceConfig placeConfig;
    public final RecommendsDataLoader processor;

    public DataEndProcessor(RecommendsDataLoader processor, PlaceConfig placeConfig, List dataList, IGetDataCallback callback) {
        this.processor = processor;
        this.placeConfig = placeConfig;
        this.dataList = dataList;
        this.callback = callback;
    }

    @Override
    public void end() {
        List<RecommendsData> recommendsDatas = DefaultDataImpl.getInstance().getDataList(placeConfig.getPlaceId());
        // A null or empty result leaves dataList as it was, but delivery below still runs with
        // whatever the list already holds.
        if (!WMRCollectionUtil.isEmpty(recommendsDatas)) {
            dataList.addAll(recommendsDatas);
        }
        RecommendsDataLoader.deliverData(processor, dataList, callback);
    }
}
