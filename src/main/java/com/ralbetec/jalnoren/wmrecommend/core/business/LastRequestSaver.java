/*
 * Runnable that converts the held request list to JSON with Gson and writes that string through
 * WMRSPUtil.putString under a fixed config name and key.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;

import java.util.List;

public class LastRequestSaver implements Runnable {
    public final List requestList;

    public LastRequestSaver(RecommendsDataLoader processor, List requestList) {
        this.requestList = requestList;
    }

    @Override
    public void run() {
        WMRSPUtil.putString(BlackListUtil.getContext2(), "babybuswmrsdk_config", "LAST_REQUEST_LIST", WMRGsonUtil.toJson(requestList));
    }
}
