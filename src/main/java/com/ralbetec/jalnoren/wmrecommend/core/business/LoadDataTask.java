/*
 * Gathers the recommendation list for one place and reports it through IGetDataCallback.
 * Operational data is read first; if none comes back, default data supplies everything, if too
 * little comes back, default data fills the gap while skipping apps already present, and otherwise
 * the operational list is delivered as is.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：加载位置数据，运营数据不足时用默认数据补充
 */
public class LoadDataTask implements Runnable {

    public final RecommendsDataLoader loader;
    public final PlaceConfig placeConfig;
    public final IGetDataCallback callback;

    public LoadDataTask(RecommendsDataLoader recommendsDataLoader, PlaceConfig placeConfig, IGetDataCallback callback) {
        this.loader = recommendsDataLoader;
        this.placeConfig = placeConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<RecommendsData> list;
        // A null place config or test-default-data mode skips the operational read, which sends
        // the task into the all-default branch.
        if (placeConfig == null || WMRCoreImpl.getInstance().isTestDefaultData()) {
            list = null;
        } else {
            list = OperationalImpl.getInstance().getDataList(placeConfig);
        }
        if (WMRCollectionUtil.isEmpty(list)) {
            //没有运营数据，全部使用默认数据
            DefaultDataImpl.getInstance().processData(placeConfig, null, new ProcessDataCallback(loader, placeConfig, callback));
        } else if (list.size() < placeConfig.getProcessNumber()) {
            //运营数据不足，排除已有的app后用默认数据补充
            ArrayList<Integer> appIds = new ArrayList<>();
            // Reached only with a non-null placeConfig and a non-empty list; for example
            // processNumber 5 with 3 operational items gives 3 app ids to exclude, and those 3
            // items travel on to DataEndProcessor.
            for (RecommendsData data : list) {
                if (data == null) {
                    // Null entries add no id but stay in the list handed to DataEndProcessor.
                    continue;
                }
                appIds.add(data.getRecommendsBean().getAppID());
            }
            DefaultDataImpl.getInstance().processData(placeConfig, appIds, new DataEndProcessor(loader, placeConfig, list, callback));
        } else {
            RecommendsDataLoader.onDataLoaded(loader, list, callback);
        }
    }
}
