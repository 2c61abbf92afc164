/*
 * Uploads all stored report records. run reads every row from DownloadDao2 and stops if the
 * network is inactive or there are no rows. Otherwise it parses each row's JSON into a
 * ReportDataBean, fills a zero source app id from MarketJumpConfig, and sends the list through
 * NetworkImpl.report. Whether the upload succeeds or fails, the callback then asks the DAO to
 * delete the data, with DeleteDbLogCallback logging the outcome.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRNetUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.List;

public class ReportDataTask implements Runnable {

    private static final String TAG = "WMR_数据上报";

    public final ReportManager owner;

    public ReportDataTask(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The query runs before the network check, so the database is read even when no upload
        // follows.
        List<DBReportDataBean> dbReportDataBeans = DownloadDao2.getInstance().queryAllData();
        if (!WMRNetUtil.isNetActive()) {
            //没有网络不上报数据
            WMRLog.i(TAG, "无网络，不上报数据");
            return;
        }
        if (WMRCollectionUtil.isEmpty(dbReportDataBeans)) {
            WMRLog.i(TAG, "无数据需要上报");
            return;
        }
        ArrayList<ReportDataBean> toReportList = new ArrayList<>();
        for (DBReportDataBean item : dbReportDataBeans) {
            // Each row's data column is parsed as one JSON-serialised ReportDataBean.
            ReportDataBean reportDataBean = WMRGsonUtil.getGson().fromJson(item.getData(), ReportDataBean.class);
            toReportList.add(reportDataBean);
        }
        for (ReportDataBean report :
                toReportList) {
            // For example, a record with source app id 0 is sent with MarketJumpConfig's appId,
            // while any other value is kept as is.
            if (report.getSourceAppID() == 0) {
                report.setSourceAppID(MarketJumpConfig.getInstance().appId);
            }
        }
        WMRLog.i(TAG, "需要上报数据:" + WMRGsonUtil.getGson().toJson(toReportList));
        NetworkImpl.getInstance().report(toReportList, new IRequestCallback() {
            @Override
            public void success(ResultDataBean resultDataBean) {
                WMRLog.i(TAG, "上报数据成功");
                // The success and failure paths delete the same way, so records are removed after
                // a single upload attempt.
                DownloadDao2.getInstance().deleteData(new DeleteDbLogCallback(owner));
            }

            @Override
            public void fail(String msg) {
                WMRLog.i(TAG, "上报数据失败:" + msg);
                // 上报失败也删除数据
                DownloadDao2.getInstance().deleteData(new DeleteDbLogCallback(owner));
            }
        });
    }

}
