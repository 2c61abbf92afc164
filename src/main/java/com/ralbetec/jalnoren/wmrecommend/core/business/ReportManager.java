/*
 * Builds one ReportDataBean per event from the recommended app and an optional StatsBean, stamps
 * it with the market config's app id and the current time, and queues it as a one-item list to the
 * database worker thread through InsertReportDataTask. Exposure rows carry exposure = 1 and rows
 * from reportStats carry click = 1, while reportClickStats and reportAfterClick set neither flag.
 * No caller waits for the write to finish.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;

import java.util.Collections;

/**
 * Stats of the recommended apps: each exposure, click and what followed (market, download, install, launch)
 * becomes a report row in the SDK's database, and the kept rows go to the stats server (POST .../AppPromote/Stats).
 */
public class ReportManager {
    /**
     * Eagerly built singleton with no fields of its own, so every caller shares the same instance
     * without any setup order.
     */
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportExposure(RecommendsBean bean) {
        ReportDataBean report = create(bean, null);
        report.exposure = 1;
        insert(report);
    }

    public void reportStats(RecommendsBean bean, StatsBean statsBean) {
        ReportDataBean report = create(bean, statsBean);
        report.click = 1;
        insert(report);
    }

    public void reportClickStats(RecommendsBean bean, StatsBean statsBean) {
        insert(create(bean, statsBean));
    }

    public void reportAfterClick(RecommendsBean bean, StatsBean statsBean) {
        insert(create(bean, statsBean));
    }

    /**
     * A null bean leaves the app, place, key and statsKey fields at their defaults, while
     * sourceAppID and time are set in every case.
     */
    private ReportDataBean create(RecommendsBean bean, StatsBean statsBean) {
        ReportDataBean report = new ReportDataBean();
        if (bean != null) {
            report.appID = bean.getAppID();
            report.placeID = bean.getPlaces();
            report.appKey = bean.getPackageNameKey();
            report.statsKey = bean.getStatsKey();
        }
        report.sourceAppID = MarketJumpConfig.getInstance().appId;
        report.stats = statsBean;
        report.time = System.currentTimeMillis();
        return report;
    }

    private void insert(ReportDataBean report) {
        WMRThreadUtil.postDbWorkThread(new InsertReportDataTask(this, Collections.singletonList(report)));
    }
}
