/*
 * Turns each report object into a JSON string, writes all of them to the database in one
 * insertReports call, and then queues a ReportDataTask on the database thread to send what is
 * stored.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;

import java.util.ArrayList;
import java.util.List;

/** Keeps stats reports as rows of the SDK's database, then sends what is kept. */
public class InsertReportDataTask implements Runnable {
    public final ReportManager owner;
    public final List items;

    public InsertReportDataTask(ReportManager owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        List<String> rows = new ArrayList<>();
        for (Object item : items) {
            rows.add(WMRGsonUtil.toJson(item));
        }
        DownloadDao2.getInstance().insertReports(rows);
        // The database thread is a single-thread executor, so the send runs after any work already
        // queued there.
        WMRThreadUtil.postDbWorkThread(new ReportDataTask(owner));
    }
}
