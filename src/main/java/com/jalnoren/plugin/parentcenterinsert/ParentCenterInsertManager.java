/*
 * Keeps one process-wide state for the parent-center interstitial. Load asks the ad loader plugin
 * for an ad, and its callback sets the loaded flag. Show opens an AdMediaDialog whose show
 * listener hands the dialog's ad container to the plugin, and closeDialog tears everything down.
 * Two flags are shared between these callbacks: loaded (an ad is ready) and showing (the dialog is
 * on screen). They gate loading and showing, and whether pause, resume and audio calls are
 * forwarded. The dialog is held only weakly, so once it has been collected the dismiss step is
 * simply skipped.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.jalnoren.plugins.interfaces.IAdLoaderCallback;
import com.jalnoren.plugins.pao.PaoPlugin;
import com.jalnoren.utils.LogUtils;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.WeakReference;

/**
 * Description：ParentCenterInsertManager 负责家长中心插屏广告的展示管理，包括对话框生命周期管理、广告加载、展示及音频控制。
 * <p>
 * 核心功能：
 *    1.广告加载：加载家长中心插屏广告
 *    2.显示广告：通过 AdMediaDialog 显示广告对话框。
 *    3.对话框管理：控制广告对话框的显示、隐藏及销毁。
 *    4.回调处理：处理广告加载回调
 *
 */
public class ParentCenterInsertManager {

    public static final String TAG = "ParentCenterInsert_TAG";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ParentCenterInsertManager INSTANCE;
    // 是否加载过了
    private boolean loaded = false;
    // 是否展示中
    private boolean showing = false;

    // 广告弹窗
    private WeakReference<AdMediaDialog> dialogRef;

    private ParentCenterInsertManager() {
    }

    public static ParentCenterInsertManager getInstance() {
        if (INSTANCE == null) {
            // 双重检查锁定
            synchronized (ParentCenterInsertManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ParentCenterInsertManager();
                }
            }
        }
        return INSTANCE;
    }

    private void log(String data) {
        LogUtils.d(TAG, data);
    }

    /**
     * 加载家长中心插屏广告
     */
    public void load() {
        log("load");
        // With no network no request is made and the loaded flag is left unchanged.
        if (!NetworkUtil.isConnected()) {
            log("load，无网络");
            return;
        }

        PaoPlugin.AdLoader adLoader = PaoPlugin.instance;
        // When the feature is switched off, loaded is forced to false so that isLoaded reports no
        // ad ready.
        if (!adLoader.isParentCenterInsertEnabled()) {
            loaded = false;
            return;
        }

        if (loaded) {
            // 避免重复加载
            log("load, 已经加载过了");
            return;
        }

        // 加载广告
        IAdLoaderCallback callback = new IAdLoaderCallback() {
            @Override
            public void onRequest() {
                log("onRequest");
            }

            @Override
            public void onLoad() {
                log("onLoad，请求成功");
                // Only this callback sets loaded to true. Load returns before it arrives, so
                // isLoaded stays false until the loader reports success.
                loaded = true;
            }

            @Override
            public void onShow() {
                log("onShow");
            }

            @Override
            public void onClick() {
                log("onClick");
                // 关闭弹窗
                closeDialog();
            }

            @Override
            public void onClose() {
                log("onClose");
                // 关闭弹窗
                closeDialog();
            }

            @Override
            public void onFail(String data) {
                log("onFail, msg: " + data);
                loaded = false;
                // 关闭弹窗
                closeDialog();
            }
        };
        adLoader.loadParentCenterInsert(callback);
    }

    /**
     * 是否加载
     */
    public boolean isLoaded() {
        // The switch is checked again on every query, so turning it off after a successful load
        // still reports no ad.
        if (!PaoPlugin.instance.isParentCenterInsertEnabled()) {
            loaded = false;
        }
        log("isLoad，加载结果：" + loaded);
        return loaded;
    }

    /**
     * 渲染
     */
    public boolean show(Activity activity) {
        log("show");
        // Returning early avoids building a dialog on an activity that can no longer host a
        // window.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            log("show，activity已销毁，不展示家长中心-插屏");
            return false;
        }

        // The dialog is built and shown later on the UI thread, so the true returned below does
        // not confirm that it actually appeared.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 显示新的广告
                AdMediaDialog dialog = new AdMediaDialog(activity);
                // Stored before show so that closeDialog, called from any ad callback, can find
                // and dismiss this dialog.
                dialogRef = new WeakReference<>(dialog);
                // 弹窗关闭，清空引用
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        log("BBAdDialog.onDismiss");
                        // By the time this runs the dialog is already dismissing, so isShowing is
                        // false inside closeDialog. It therefore only notifies the plugin, resets
                        // the flags and drops the reference.
                        closeDialog();
                        showing = false;
                    }
                });
                // 当弹窗显示的时候，需要通知一下
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        log("BBAdDialog.onShow");
                        // The ad is rendered into the container only once the dialog window
                        // exists. Setting showing afterwards enables the pause, resume and audio
                        // forwarding.
                        PaoPlugin.instance.showParentCenterInsert(dialog.getContentLayout());
                        showing = true;
                    }
                });
                dialog.show();
                log("show，展示成功");
            }
        });

        // Cleared at once, before the queued UI work runs, so each loaded ad is shown at most once
        // and the next show needs a new load.
        loaded = false;
        return true;
    }

    /**
     * 关闭插屏
     */
    public void close() {
        closeDialog();
    }

    /**
     * 生命周期的onResume事件
     */
    public void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        // Forwarded only while the dialog is marked as showing; otherwise the lifecycle event is
        // ignored.
        if (showing) {
            PaoPlugin.instance.onResumeParentCenterInsert(activity);
        }
    }

    /**
     * 生命周期的onPause事件
     */
    public void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        if (showing) {
            PaoPlugin.instance.onPauseParentCenterInsert(activity);
        }
    }

    /**
     * 释放插屏音频
     */
    public void releaseAudio() {
        if (showing) {
            PaoPlugin.instance.releaseParentCenterInsertAudio();
        }
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        log("主动调用closeParentCenterInsert");
        // The plugin always gets the close request and both flags are always reset, even when no
        // dialog reference is held.
        PaoPlugin.instance.closeParentCenterInsert(App.get());
        // 设置标记
        showing = false;
        loaded = false;
        // 释放Dialog的引用
        if (dialogRef == null) {
            return;
        }
        AdMediaDialog dialog = dialogRef.get();
        if (dialog == null) {
            return;
        }
        // Skipping dismiss for a dialog that is no longer showing avoids repeating the dismiss
        // that triggered this call through the dismiss listener.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialogRef.clear();
        dialogRef = null;
    }
}
