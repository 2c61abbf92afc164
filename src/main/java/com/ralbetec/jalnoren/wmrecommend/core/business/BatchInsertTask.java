/*
 * Replaces the stored report rows with a given list. run first asks DownloadDao2 to delete the
 * existing data. Only from inside the delete-complete callback does it post work to the DB worker
 * thread, and that work posts an InsertReportDataTask for the items. If the delete fails, nothing
 * is inserted and the failure is only logged.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.List;

public class BatchInsertTask implements Runnable{

    private static final String TAG = "WMR_数据上报";

    /**
     * A raw List that is handed unchanged to InsertReportDataTask, so no element type is checked
     * here.
     */
    public final List items;
    public final ReportManager owner;

    public BatchInsertTask(ReportManager owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // 先删除数据，删除成功后再批量插入
        DownloadDao2.getInstance().deleteData(new IDeleteDbCallback() {
            @Override
            public void onAsyncOperateFailed() {
                WMRLog.i(TAG, "删除数据失败");
            }

            @Override
            public void onDeleteComplete(long rows) {
                WMRLog.i(TAG, "删除数据成功");
                WMRThreadUtil.postDbWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        WMRLog.i(TAG, "开始批量插入数据");
                        // A null or empty list skips insertion, so the delete has already run but
                        // nothing is written back.
                        if (WMRCollectionUtil.isEmpty(items)) {
                            WMRLog.i(TAG, "插入数据为空");
                        } else {
                            WMRThreadUtil.postDbWorkThread(new InsertReportDataTask(owner, items));
                        }
                    }
                });
            }
        });

    }

}
