/*
 * Worker-thread task that first loads prepared data for the given places into PreparedDataCache.
 * Once that load reports end(), it builds one network request for all place ids and hands the
 * response to RequestResultCallback through a fresh PlaceDataProcessor. The caller's IProcessData
 * is stored on the processor, or ended directly when the place list is empty.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.RequestResultCallback;

import java.util.List;

/**
 * 请求位置任务
 */
public class RequestPlacesTask implements Runnable {

    public final List places;
    public final IProcessData callback;

    public RequestPlacesTask(PlaceProcessorRegistry registry, List requestList, IProcessData callback) {
        this.places = requestList;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The network request is sent only from inside this end(), so it follows the cache load.
        PreparedDataCache.getInstance().addPreparedDataIntoList(places, new IProcessData() {
            @Override
            public void end() {
                PlaceDataProcessor processor = new PlaceDataProcessor();
                processor.processCallback = callback;
                // The processor carries the caller's callback and a count of pending work into
                // RequestResultCallback.
                processor.pendingCount = 0;
                if (processor.requesting) {
                    return;
                }
                processor.requesting = true;
                // With an empty list this signals end() to the callback and returns.
                if (WMRCollectionUtil.isEmpty(places)) {
                    WMRLog.e("WMR_在线数据", "未设置请求位置信息");
                    if (callback != null) {
                        callback.end();
                    }
                    return;
                }
                processor.placeConfigs = places;
                // 拼接逗号分隔的位置id
                StringBuilder builder = new StringBuilder();
                // Places with ids 3, 7 and 12 give "3,7,12": a comma follows every id except the
                // last.
                for (int i = 0; i < places.size(); i++) {
                    if (i < places.size() - 1) {
                        builder.append(((PlaceConfig) places.get(i)).getPlaceId());
                        builder.append(",");
                    } else {
                        builder.append(((PlaceConfig) places.get(i)).getPlaceId());
                    }
                }
                WMRLog.e(processor.getLogTag(), "places:" + builder);
                NetworkImpl network = NetworkImpl.getInstance();
                String placeIds = builder.toString();
                RequestBean requestBean = new RequestBean();
                if (!TextUtils.isEmpty(placeIds)) {
                    requestBean.setPlaceIDs(placeIds);
                }
                // The ad age arrives as a string from the configured callback and is parsed to an
                // int; a non-numeric value throws NumberFormatException inside end().
                requestBean.setAdAge(Integer.parseInt(NetworkImpl.getInstance().getConfig().getCallback().getAdAge()));
                // When personal recommendations are disabled, the request asks the server to
                // exclude that algorithm.
                if (MarketJumpConfig.getInstance().personalRecommendDisabled) {
                    requestBean.setExcludeAlgo("PersonalRecommend");
                }
                network.request(requestBean, new RequestResultCallback(processor));
            }
        });
    }
}
