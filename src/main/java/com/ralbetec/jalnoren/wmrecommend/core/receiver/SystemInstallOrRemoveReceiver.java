/*
 * Reacts to package install and removal broadcasts. On install it strips the scheme from the data
 * string, finds the recommendation item with that package key in RecommendClickHandler, sets its
 * state to 7, notifies its callback and reports install success. For both actions it keeps
 * InstalledAppChecker's cached package list in step, but only when caching is on and the package
 * is one the checker counts as its own.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.HashMap;

//安装或卸载APP监听
public class SystemInstallOrRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED: {
                String dataString = intent.getDataString();
                // The data string has the form package:com.example.app, and this leaves
                // com.example.app, which is compared with getPackageNameKey.
                dataString = dataString.replace("package:", "");
                WMRLog.i("WMR_下载App", "安装完成: " + dataString);

                //记录安装完成
                RecommendClickHandler clickHandler = RecommendClickHandler.getInstance();
                if (!WMRCollectionUtil.isEmpty(clickHandler.recommendsBeans) && !TextUtils.isEmpty(dataString)) {
                    RecommendsBean recommendsBean = null;
                    for (RecommendsBean item : clickHandler.recommendsBeans) {
                        // The first item whose package key equals the installed package is used.
                        if (item != null && TextUtils.equals(dataString, item.getPackageNameKey())) {
                            recommendsBean = item;
                            break;
                        }
                    }
                    if (recommendsBean != null) {
                        // Looked up by the item's toString, as when the callback was stored; null
                        // if none was stored.
                        IClickActionCallback callback = clickHandler.callbackMap.containsKey(recommendsBean.toString())
                                ? clickHandler.callbackMap.get(recommendsBean.toString()) : null;
                        // The same state value goes on the item and into callbackActionState with
                        // the app name and key.
                        recommendsBean.setClickState(7);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appName", recommendsBean.getAppName());
                        map.put("appKey", recommendsBean.getPackageNameKey());
                        clickHandler.callbackActionState(7, callback, map);
                        ReportManager reportManager = ReportManager.getInstance();
                        StatsBean statsBean = new StatsBean();
                        StatsBean.InstallBean install = new StatsBean.InstallBean();
                        install.setSuccess(1);
                        statsBean.setInstall(install);
                        // Only the install part of the stats bean is set, with success 1.
                        reportManager.reportClickStats(recommendsBean, statsBean);
                    } else {
                        WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                    }
                }

                InstalledAppChecker appChecker = InstalledAppChecker.getInstance();
                // Runs whether or not a recommendation item matched, so the cache tracks any of
                // the checker's own packages.
                if (!TextUtils.isEmpty(dataString) && appChecker.useCachedList && appChecker.isOwnPackage(dataString)) {
                    appChecker.getInstalledPackages().add(dataString);
                }
                break;
            }
            // Removal records no stats and only updates the cache. During an app update Android
            // sends removed and then added, so the entry is dropped and then added back.
            case Intent.ACTION_PACKAGE_REMOVED:
                String dataString = intent.getDataString();
                dataString = dataString.replace("package:", "");
                WMRLog.i("WMR_下载App", "卸载产品: " + dataString);
                InstalledAppChecker appChecker = InstalledAppChecker.getInstance();
                if (!TextUtils.isEmpty(dataString) && appChecker.useCachedList && appChecker.isOwnPackage(dataString)) {
                    appChecker.getInstalledPackages().remove(dataString);
                }
                break;
        }
    }
}
