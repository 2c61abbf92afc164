/*
 * Handles package-installed broadcasts. On a worker thread it looks up the stored ad download
 * record for the new package and reports that record's installedUrl. Only ACTION_PACKAGE_ADDED is
 * acted on, and any other action passes through the switch with no effect.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

public class SystemPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) { // 安装监听
            case Intent.ACTION_PACKAGE_ADDED: // 安装成功
                if (intent.getData() != null) {
                    // Package broadcasts carry a package: URI, so the scheme-specific part is the
                    // bare name; for example, package:com.example.app gives com.example.app.
                    final String packageName = intent.getData().getSchemeSpecificPart();
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // The record is read from the database on a worker thread. If no
                            // record matches, null comes back and nothing is reported.
                            AdDownloadBean bean = DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                                    .queryAdDownloadBean(0, packageName, "");
                            if (bean != null) {
                                ReportUtil.reportAd(bean.installedUrl);
                            }
                        }
                    });
                }
                break;
        }
    }
}
