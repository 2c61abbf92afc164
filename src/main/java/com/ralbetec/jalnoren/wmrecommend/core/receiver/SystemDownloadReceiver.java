/*
 * Handles DownloadManager broadcasts. On completion it drops repeated ids, then on a worker thread
 * reads every row from the SDK's download provider. For each row with the finished id whose file
 * exists, it marks the matching recommendation item in RecommendClickHandler with state 6,
 * notifies that item's callback and reports download success through ReportManager. For rows of
 * type 0 it also reports an install after-click stat and starts installing the APK. A notification
 * click opens the system's downloads screen.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadProvider;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//系统下载监听
public class SystemDownloadReceiver extends BroadcastReceiver {

    //下载完成的下载id集合，防重复使用
    @SuppressWarnings("Convert2Diamond")
    public static List<Long> completedDownloadIds = new ArrayList<Long>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();

        switch (action) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
            // A missing extra yields -1, which then goes through the same duplicate check as a
            // real id.
            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Linear scan of a static list that lives as long as the process. If id 42 arrives
            // twice, the second broadcast returns here.
            if (completedDownloadIds.contains(downloadId)) {
                return;
            }
            // Recorded before the worker runs, so a repeat broadcast arriving while the first is
            // still being processed is also dropped.
            completedDownloadIds.add(downloadId);

            WMRLog.i("WMR_下载App", "下载完成:" + downloadId);

            // The provider query and file checks run off the receiver's thread; the final context
            // is captured for the install call.
            WMRThreadUtil.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    final DownloadDao2 downloadDao = DownloadDao2.getInstance();

                    //读取所有下载记录
                    List<DownloadBean> downloadBeans;
                    // Holds the DownloadDao2 class lock while reading, excluding any other block
                    // that locks on the same class object.
                    synchronized (DownloadDao2.class) {
                        downloadBeans = new ArrayList<>();
                        // Queries every row and column with no selection, so matching by download
                        // id happens in Java below.
                        try (Cursor cursor = downloadDao.context.getContentResolver()
                                .query(DownloadProvider.getInstance().contentUri, null, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    new DownloadBean();
                                    DownloadBean bean = new DownloadBean();
                                    // Columns are looked up by name and must match the names the
                                    // provider stores.
                                    bean.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                                    bean.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                                    bean.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                                    bean.path = cursor.getString(cursor.getColumnIndex("path"));
                                    bean.statsKey = cursor.getString(cursor.getColumnIndex("statsKey"));
                                    bean.type = cursor.getInt(cursor.getColumnIndex("type"));
                                    downloadBeans.add(bean);
                                } while (cursor.moveToNext());
                                cursor.close();
                            }
                        } catch (Exception e) {
                            // Any exception is printed and the rows read before it are kept and
                            // still processed.
                            e.printStackTrace();
                        }
                    }

                    if (WMRCollectionUtil.isEmpty(downloadBeans)) {
                        return;
                    }

                    for (DownloadBean downloadBean : downloadBeans) {
                        if (downloadBean == null) {
                            continue;
                        }
                        // More than one row carrying the same id would each be handled.
                        if (downloadId != downloadBean.downloadId) {
                            continue;
                        }
                        // A row whose file is missing gets no state change, report or install.
                        if (TextUtils.isEmpty(downloadBean.path) || !new File(downloadBean.path).exists()) {
                            continue;
                        }

                        //记录下载成功
                        RecommendClickHandler clickHandler = RecommendClickHandler.getInstance();
                        String uniqueId = downloadBean.uniqueId;
                        // The row's uniqueId is matched against each item's getPackageNameKey, and
                        // the first match wins; with an empty list or uniqueId, this whole block
                        // is skipped.
                        if (!WMRCollectionUtil.isEmpty(clickHandler.recommendsBeans) && !TextUtils.isEmpty(uniqueId)) {
                            RecommendsBean recommendsBean = null;
                            for (RecommendsBean item : clickHandler.recommendsBeans) {
                                if (item != null && TextUtils.equals(uniqueId, item.getPackageNameKey())) {
                                    recommendsBean = item;
                                    break;
                                }
                            }
                            if (recommendsBean != null) {
                                // Callbacks are keyed by the item's toString, so the callback is
                                // null when no entry was stored under that key.
                                IClickActionCallback callback = clickHandler.callbackMap.containsKey(recommendsBean.toString())
                                        ? clickHandler.callbackMap.get(recommendsBean.toString()) : null;
                                // The same state value is stored on the item and passed to
                                // callbackActionState together with the app name and key.
                                recommendsBean.setClickState(6);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("appName", recommendsBean.getAppName());
                                map.put("appKey", recommendsBean.getPackageNameKey());
                                clickHandler.callbackActionState(6, callback, map);
                                ReportManager reportManager = ReportManager.getInstance();
                                StatsBean statsBean = new StatsBean();
                                StatsBean.DownloadBean download = new StatsBean.DownloadBean();
                                download.setSuccess(1);
                                statsBean.setDownload(download);
                                // Only the download part of the stats bean is filled, with success
                                // set to 1.
                                reportManager.reportClickStats(recommendsBean, statsBean);
                            } else {
                                WMRLog.i("WMR_点击", "recordDownloadSuccess recommendsBean == null");
                            }
                        }

                        // Only type 0 rows go on to install reporting and installation; other
                        // types stop after the download record.
                        if (downloadBean.type == 0) {
                            WMRLog.i("WMR_下载App", "安装:" + downloadId);
                            //记录安装完成
                            RecommendClickHandler installHandler = RecommendClickHandler.getInstance();
                            String installUniqueId = downloadBean.uniqueId;
                            if (!WMRCollectionUtil.isEmpty(installHandler.recommendsBeans) && !TextUtils.isEmpty(installUniqueId)) {
                                RecommendsBean recommendsBean = null;
                                for (RecommendsBean item : installHandler.recommendsBeans) {
                                    if (item != null && TextUtils.equals(installUniqueId, item.getPackageNameKey())) {
                                        recommendsBean = item;
                                        break;
                                    }
                                }
                                if (recommendsBean != null) {
                                    ReportManager reportManager = ReportManager.getInstance();
                                    StatsBean statsBean = new StatsBean();
                                    StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                                    afterClick.setInstall(1);
                                    statsBean.setAfterClick(afterClick);
                                    // The install stat is reported before the installer is
                                    // launched, so it does not wait for the user to finish
                                    // installing.
                                    reportManager.reportAfterClick(recommendsBean, statsBean);
                                } else {
                                    WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                                }
                            }
                            // Runs even when no recommendation item matched, as long as the file
                            // exists.
                            DownloadUtil2.installApkFile(context, downloadBean.path);
                        }
                    }
                }
            });

            break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try {
                    Intent view = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // Starting an activity from a receiver's non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(view);
                } catch (Exception e){
                    // Failures such as no activity handling the downloads view are printed and
                    // ignored.
                    e.printStackTrace();
                }

            break;
        }

    }
}
