/*
 * Uploads everything stored in AdStatDao as one merged bean, run on the worker thread by
 * sendAllAsync. Without a context or network it posts FinishCallbackTask; while another send holds
 * the sending flag it queues its callback. Otherwise it saves and replaces the manager's current
 * bean, merges all rows and hands them to UploadResultCallback. Every return after raising the
 * flag lowers it, except the upload, where the callback or a cleanup task does.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.server.AdNetManager;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkStateMonitor;

import java.util.List;

class SendAllTask implements Runnable {
    final AdStatManager manager;
    final Context context;
    final ISendDataCallback callback;
    /**
     * When true, the send stops early unless the table already held rows before the current bean
     * is saved.
     */
    final boolean fromStart;
    /**
     * Shared with sendAll's timeout so notifyCallbacks reports only once; may be null.
     */
    final boolean[] finished;
    /**
     * Set from sendAllAsync's isNewAdStat; when true, rows from a failed upload are deleted
     * instead of kept.
     */
    final boolean deleteOnFail;

    SendAllTask(AdStatManager manager, Context context, ISendDataCallback callback,
                boolean fromStart, boolean[] finished, boolean deleteOnFail) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.fromStart = fromStart;
        this.finished = finished;
        this.deleteOnFail = deleteOnFail;
    }

    @Override
    public void run() {
        if (context == null || !NetworkStateMonitor.isNetworkAvailable()) {
            LogUtil.i("Send", () -> "sendAll context is null or !NetworkUtils.isConnected");
            ThreadHelper.postUiThread(new FinishCallbackTask(this));
            return; //无网络直接return
        }
        // A running send takes over this callback: it is queued and called by notifyCallbacks when
        // that send ends.
        if (manager.sending) {
            LogUtil.i("Send", () -> "sendAll sending is true");
            if (callback != null) {
                manager.sendDataCallbacks.add(callback);
            }
            return;
        }
        //只要开始了发送，其余就不允许再次调用发送
        manager.sending = true;
        LogUtil.i("Send", () -> "sendAll enter send");
        try {
            if (fromStart) {
                List<AdStatBean> tempAdStatBeans = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                if (tempAdStatBeans == null || tempAdStatBeans.isEmpty()) {
                    LogUtil.i("Send", () -> "sendAll fromStart queryAll is Empty");
                    manager.notifyCallbacks(finished, callback);
                    manager.sending = false;
                    return;
                }
            }
            //保存一次当前的正在更新的数据
            AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(manager.currentStat);
            // Records from here on go into a fresh bean, and the bean just saved is among the rows
            // read back below.
            manager.currentStat = new AdStatBean();
            List<AdStatBean> tempAdStatBeans = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
            if (tempAdStatBeans == null || tempAdStatBeans.isEmpty()) {
                LogUtil.i("Send", () -> "sendAll queryAll is Empty");
                manager.sending = false;
                return;
            } else {
                for (AdStatBean stat : tempAdStatBeans) {
                }
            }
            // The first row is the base and receives the lists of the others. Request counters of
            // later rows are added, so rows with requestCount 3 and 5 upload 8.
            AdStatBean totalStat = null;
            for (AdStatBean stat : tempAdStatBeans) {
                if (totalStat == null) {
                    // The first row's own object becomes the base, so its id and lists are changed
                    // in place.
                    totalStat = stat;
                } else {
                    totalStat.adPlaces.addAll(stat.adPlaces);
                    totalStat.adSources.addAll(stat.adSources);
                    totalStat.errorMessage.addAll(stat.errorMessage);
                    totalStat.requestCount += stat.requestCount;
                    totalStat.requestSuccessCount += stat.requestSuccessCount;
                    totalStat.requestFailCount += stat.requestFailCount;
                }
            }
            // Nothing to send: report completion and free the flag without uploading; the rows
            // read stay in the table.
            if (totalStat.adPlaces.isEmpty() && totalStat.adSources.isEmpty() && totalStat.errorMessage.isEmpty() && totalStat.requestCount == 0 && totalStat.requestSuccessCount == 0 && totalStat.requestFailCount == 0) {
                manager.notifyCallbacks(finished, callback);
                manager.sending = false;
            } else {
                LogUtil.i("Send", () -> " NetManager.getInstance().uploadStats");
                // All rows read, not only the merged base, are passed on so the cleanup tasks can
                // delete each of them.
                AdNetManager.getInstance().uploadStats(totalStat, new UploadResultCallback(this, tempAdStatBeans));
            }
        } catch (Exception e) {
            // Frees the flag so later sends can run; no callback is called on this path.
            e.printStackTrace();
            manager.sending = false;
        }
    }
}
