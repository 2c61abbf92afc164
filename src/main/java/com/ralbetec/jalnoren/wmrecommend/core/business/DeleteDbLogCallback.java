/*
 * Callback for asynchronous deletes of report data in DownloadDao2. It writes one log line on
 * failure or on completion and starts no further work.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

public class DeleteDbLogCallback implements IDeleteDbCallback {

    private static final String TAG = "WMR_数据上报";

    public DeleteDbLogCallback(ReportManager owner) {
    }

    @Override
    public void onAsyncOperateFailed() {
        WMRLog.i(TAG, "删除数据失败");
    }

    @Override
    public void onDeleteComplete(long rows) {
        WMRLog.i(TAG, "删除数据成功");
    }

}
