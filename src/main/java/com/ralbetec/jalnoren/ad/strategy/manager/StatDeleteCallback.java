/*
 * Upload listener for a single bean sent by flushStats. Success posts DeleteStatRunnable to remove
 * that bean's row; failure does nothing, so the row stays for a later send-all pass.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.server.AdNetManager;

class StatDeleteCallback implements AdNetManager.StatsListener {
    final AdStatBean stat;

    StatDeleteCallback(AdStatManager manager, AdStatBean stat) {
        this.stat = stat;
    }

    @Override
    public void onSuccess() {
        ThreadHelper.postWorkThread(new DeleteStatRunnable(this));
    }

    @Override
    public void onFailure2() {
    }
}
