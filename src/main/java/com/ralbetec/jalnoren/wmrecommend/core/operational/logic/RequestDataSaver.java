/*
 * Runnable that serializes a response to JSON and writes it under the processor's cache key, entry
 * "REQUEST_DATA", which is where loadCachedData reads it back. RequestResultCallback posts it to a
 * worker thread after each accepted response.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;

public class RequestDataSaver implements Runnable {
    public final PlaceDataProcessor processor;
    public final ResultDataBean resultData;

    @Override
    public void run() {
        String json = WMRGsonUtil.getGson().toJson(resultData);
        WMRSPUtil.putString(BlackListUtil.getContext2(), processor.getCacheKey(), "REQUEST_DATA", json);
    }

    public RequestDataSaver(PlaceDataProcessor processor, ResultDataBean resultData) {
        this.processor = processor;
        this.resultData = resultData;
    }
}
