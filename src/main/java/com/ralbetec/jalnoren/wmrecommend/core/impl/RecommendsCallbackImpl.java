/*
 * Holds at most one deferred action: each onClick replaces the stored Runnable, next() takes it
 * and clears the field before running it, and cancel() discards it. The launch, install, download
 * and market jump themselves are done by RecommendClickHandler. This class only chooses among
 * them, sets the bean's click state and builds the appKey/appName event map given to the callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What happens to one recommended app. Shown: an exposure report and a count on the place's black list.
 * Clicked: the action is worked out and told to the caller (3 open when installed, 2 install when its APK is
 * downloaded, 4 download when it has an APK and downloads are allowed, else 1 market); next() carries it out,
 * cancel() drops it. A download asks through its confirm dialog and the system download manager.
 */
public class RecommendsCallbackImpl implements IRecommendsAppCallback {
    /**
     * Shared by onClick, next and cancel without locking. A later click overwrites an action that
     * was never run.
     */
    private Runnable pending;

    @Override
    public void onShow(RecommendsBean bean) {
        if (bean == null) {
            return;
        }
        ReportManager.getInstance().reportExposure(bean);
        WMRCoreManager.getInstance().updateBlackList(bean);
    }

    @Override
    public void onClick(final RecommendsBean bean, final IClickActionCallback callback) {
        if (bean == null || callback == null) {
            return;
        }
        final RecommendClickHandler handler = RecommendClickHandler.getInstance();
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("appKey", bean.getPackageNameKey());
        eventMap.put("appName", bean.getAppName());
        // An APK counts only when its data exists and its URL is non-empty. For example, a bean
        // with APK data but an empty URL falls through to the market branch.
        boolean hasApk = bean.getRecommendsApkData() != null && !TextUtils.isEmpty(bean.getRecommendsApkData().getDownloadUrl());
        // Installation is checked first, so an installed app is always opened, even when it has an
        // APK and downloads are allowed.
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), bean.getPackageNameKey())) {
            bean.setClickState(3);
            pending = new Runnable() {
                @Override
                public void run() {
                    handler.launch(bean);
                }
            };
            callback.actionState(3, eventMap);
        } else if (hasApk && MarketJumpConfig.getInstance().disableDownload == 0) {
            if (handler.isApkDownloaded(bean)) {
                bean.setClickState(2);
                pending = new Runnable() {
                    @Override
                    public void run() {
                        handler.install(bean, callback);
                    }
                };
                callback.actionState(2, eventMap);
            } else {
                // In this case no click state is set and actionState is not called here. The
                // callback goes to handleDownloadClick instead, and the stored download runs only
                // if next() follows.
                pending = new Runnable() {
                    @Override
                    public void run() {
                        handler.download(bean, callback);
                    }
                };
                handler.handleDownloadClick(bean, callback);
            }
        } else {
            bean.setClickState(1);
            // checkIsJumpMarket runs only while the bean has no market tag yet, and it runs before
            // the jump is stored.
            if (!bean.isExistMarketTag()) {
                bean.checkIsJumpMarket();
            }
            pending = new Runnable() {
                @Override
                public void run() {
                    handler.jumpToMarket(bean);
                }
            };
            callback.actionState(1, eventMap);
        }
    }

    @Override
    public void onClose(RecommendsBean bean) {
        // Closing stops audio only and leaves any pending action in place, so next() can still run
        // it afterwards.
        AudioPlayer.getInstance().stopPlayback();
    }

    @Override
    public void next() {
        // Clearing the field before running means an action that triggers next() again does not
        // run itself twice.
        Runnable action = pending;
        pending = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void cancel() {
        pending = null;
    }
}
