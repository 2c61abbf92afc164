/*
 * Runs on the worker thread after a failed merged upload whose task has deleteOnFail set. It
 * deletes every row that went into the upload, so that data is discarded rather than retried, and
 * logs each delete result. In debug builds it reads back what remains.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.List;

class OnFailCleanupTask implements Runnable {
    final UploadResultCallback uploadCallback;

    OnFailCleanupTask(UploadResultCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        // records is a raw List; SendAllTask builds UploadResultCallback with the AdStatBean rows
        // it read, which this cast relies on.
        for (AdStatBean item : (List<AdStatBean>) uploadCallback.records) {
            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(uploadCallback.sendTask.context)).delete(item);
            LogUtil.i("Send", () -> "onFail deleteResult :" + deleteResult);
        }
        if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
            List<AdStatBean> tempAdStatBeans = AdStatDao.getInstance(BaseDBHelper.getInstance(uploadCallback.sendTask.context)).queryAll();
            if (tempAdStatBeans == null || tempAdStatBeans.isEmpty()) {
                LogUtil.i("Send", () -> "sendAll onFail after delete query is Empty");
            } else {
                for (AdStatBean bean : tempAdStatBeans) {
                }
            }
        }
        // Lowered only after the deletes, so a send started meanwhile cannot read and upload the
        // same rows again.
        uploadCallback.sendTask.manager.sending = false;
    }
}
