/*
 * Deletes the single bean that flushStats uploaded from AdStatDao once StatDeleteCallback reports
 * success, so a later send-all pass does not read and resend it. It runs on the worker thread, and
 * in debug builds it then reads back every remaining row.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.List;

class DeleteStatRunnable implements Runnable {
    final StatDeleteCallback callback;

    DeleteStatRunnable(StatDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).delete(callback.stat);
        if (JalnoRenAd.getInstance().getAdConfig().isDebug()) {
            List<AdStatBean> tempAdStatBeans = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).queryAll();
            if (tempAdStatBeans != null && !tempAdStatBeans.isEmpty()) {
                for (AdStatBean bean : tempAdStatBeans) {
                }
            }
        }
    }
}
