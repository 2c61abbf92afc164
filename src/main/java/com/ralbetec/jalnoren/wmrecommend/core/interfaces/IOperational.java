/*
 * Adds the server side of place data to the config-based init. request and prepareCacheData take
 * place lists and signal completion through IProcessData. getDataList returns one place's apps,
 * and updateBlackList takes the shown apps.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import java.util.List;

/** The online (server) data of the places. */
public interface IOperational extends IBaseWeMediaRecommend {
    void request(List<PlaceConfig> requestList, IProcessData callback);
    void prepareCacheData(List<PlaceConfig> preLoadList, IProcessData callback);
    List<RecommendsData> getDataList(PlaceConfig placeConfig);
    void updateBlackList(List<RecommendsBean> data);
}
