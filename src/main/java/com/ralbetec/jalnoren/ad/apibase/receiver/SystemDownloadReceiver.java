/*
 * Handles system download broadcasts. When a download completes, it looks up the finished download
 * among the stored ad download records. For a matching type 0 record whose file exists, it reports
 * the downloaded URL, starts installation, then reports the start-install URL. A click on the
 * download notification opens the system downloads screen instead. Duplicate completions are
 * filtered on the receiving thread by a static id list shared by every instance, and the database
 * lookup and reporting run on a worker thread through ThreadHelper.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemDownloadReceiver extends BroadcastReceiver {

    /**
     * Download ids already handled. The list is static and never cleared, so it keeps one entry
     * per distinct id for the life of the process, and a repeated completion broadcast for an id
     * is ignored.
     */
    private static List<Long> mCompleteList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) { // 系统下载状态改变的广播
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE: // 下载完成
                // 1.获取下载任务的id
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // A broadcast without the id extra yields -1, which is recorded like any other id,
                // so only the first such broadcast gets processed.
                if (mCompleteList.contains(downloadId)) {
                    return;
                }
                mCompleteList.add(downloadId);
                LogUtil.i("DownloadUtil", () -> completeMessage(downloadId));
                // The database query runs off the broadcast thread, so onReceive returns before
                // the lookup and install finish.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // 2.查询下载记录
                        List<AdDownloadBean> list = DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                                .queryAll();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Every stored record is scanned and compared with downloadId rather than
                        // queried by id, so several records sharing the id would each be handled.
                        for (AdDownloadBean bean : list) {
                            if (bean == null) {
                                continue;
                            }
                            LogUtil.i("DownloadUtil", () -> receivedMessage(bean));
                            // 3.调用安装功能
                            if (downloadId == bean.downloadId) {
                                if (!TextUtils.isEmpty(bean.path)) {
                                    File file = new File(bean.path);
                                    if (file.exists()) {
                                        LogUtil.i("API", () -> SystemDownloadReceiver.completedPathMessage(bean));
                                        // Only records with type 0 are reported and installed;
                                        // other types are skipped even when their file exists.
                                        if (bean.type == 0) {
                                            // The order is fixed: the downloaded report, then the
                                            // install call, then the start-install report.
                                            ReportUtil.reportAd(bean.downloadedUrl);
                                            DownloadUtil.install(context, bean.path);
                                            ReportUtil.reportAd(bean.startInstallUrl);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED: // 通知栏被点击了
                try {
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity. If no activity can handle the intent, the exception is caught and
                    // only printed.
                    Intent notifyIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(notifyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private static String completeMessage(long downloadId) {
        return "下载完成: " + downloadId;
    }

    private static String receivedMessage(AdDownloadBean bean) {
        return "DownloadReceiver onReceive path:" + bean.path;
    }

    private static String completedPathMessage(AdDownloadBean bean) {
        return "下载完成 path: " + bean.path;
    }
}
