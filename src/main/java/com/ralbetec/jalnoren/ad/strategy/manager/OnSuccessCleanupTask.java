/*
 * Runs on the worker thread after a successful merged upload, deleting every row that went into it
 * so none is sent twice, logging each delete result. In debug builds it reads back what remains,
 * and it lowers the manager's sending flag last.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.List;

class OnSuccessCleanupTask implements Runnable {
    final UploadResultCallback uploadCallback;

    OnSuccessCleanupTask(UploadResultCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        for (AdStatBean item : (List<AdStatBean>) uploadCallback.records) {
            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(uploadCallback.sendTask.context)).delete(item);
            LogUtil.i("Send", () -> "onSuccess deleteResult :" + deleteResult);
        }
        if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
            List<AdStatBean> tempAdStatBeans = AdStatDao.getInstance(BaseDBHelper.getInstance(uploadCallback.sendTask.context)).queryAll();
            if (tempAdStatBeans == null || tempAdStatBeans.isEmpty()) {
                LogUtil.i("Send", () -> "sendAll onSuccess after delete query is Empty");
            } else {
                for (AdStatBean bean : tempAdStatBeans) {
                }
            }
        }
        // Lowered only after the deletes, so a send started meanwhile cannot read the rows just
        // uploaded.
        uploadCallback.sendTask.manager.sending = false;
    }
}
