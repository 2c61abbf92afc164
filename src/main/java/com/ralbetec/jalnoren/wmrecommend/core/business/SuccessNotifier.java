/*
 * Runnable that, when run, passes the captured list to the callback's success method and does
 * nothing if the callback is null; the loader argument is not kept.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.util.List;

public class SuccessNotifier implements Runnable {

    public final IGetDataCallback dataCallback;
    public final List dataList;

    public SuccessNotifier(RecommendsDataLoader processor, IGetDataCallback dataCallback, List dataList) {
        this.dataCallback = dataCallback;
        this.dataList = dataList;
    }

    @Override
    public void run() {
        if (dataCallback != null) {
            dataCallback.success(dataList);
        }

    }
}
