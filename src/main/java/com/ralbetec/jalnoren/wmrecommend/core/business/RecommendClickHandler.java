/*
 * Handles user actions on a recommended app: download, install, launch and jumping to an app
 * market, each of which first reports a StatsBean through ReportManager. The download paths build
 * a SystemDownloadBean from the item's package key, name and download URL, and validate it with
 * DownloadUtil2. They then look up an earlier record in DownloadDao2 and read its DownloadManager
 * status to choose between a confirm dialog, an in-progress toast and installing the finished
 * file. handleDownloadClick only probes that state and reports it through IClickActionCallback,
 * unless the callback's filterCallback asks for the download to start. Items and callbacks passed
 * to download or install are kept in the singleton's recommendsBeans list and callbackMap.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsApkData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;
import com.ralbetec.jalnoren.wmrecommend.core.util.MarketJumpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendClickHandler {

    /**
     * Holds items passed to download or install, each stored once as judged by equals;
     * cacheCallback replaces the list with a new one when it is null or empty.
     */
    public List<RecommendsBean> recommendsBeans = new ArrayList<>();

    /**
     * Keyed by the item's toString(); the first callback stored for a key stays, and later
     * callbacks for that key are not stored.
     */
    public Map<String, IClickActionCallback> callbackMap = new HashMap<>();


    /**
     * Double-checked lazy creation; because instance is volatile, another thread cannot observe a
     * partly constructed handler.
     */
    public static RecommendClickHandler getInstance() {
        if (instance == null) {
            synchronized (RecommendClickHandler.class) {
                if (instance == null) {
                    instance = new RecommendClickHandler();
                }
            }
        }
        return instance;
    }

    public static volatile RecommendClickHandler instance;

    /**
     * Returns without any callback when the APK data or URL is missing, or when actionCallback is
     * null; recommendsBean itself is dereferenced first, so it must not be null. Otherwise it sets
     * the click state to 4 and checks whether a recorded download is pending or running. If one
     * is, the callback gets state 5 unless filterCallback is true, in which case nothing happens.
     * If none is running, a true filterCallback starts download(), and a false one sends state 4.
     */
    public final void handleDownloadClick(RecommendsBean recommendsBean, IClickActionCallback actionCallback) {
        if (recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return;
        }
        if (actionCallback == null) {
            return;
        }
        recommendsBean.setClickState(4);
        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);
        Context context = BlackListUtil.getContext2();
        // Stays false when validation fails or no record exists, so both cases take the
        // not-downloading branches below.
        boolean isDownloading = false;
        boolean isCanDownload = DownloadUtil2.validateDownloadBean(context, systemDownloadBean);
        if (!isCanDownload) {
            WMRLog.i("WMR_下载App", "无法下载");
        } else {
            // The record is looked up with the bean's type together with the unique id and URL set
            // above.
            DownloadBean downloadBean = DownloadDao2.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
            if (downloadBean != null) {
                int status = DownloadUtil2.queryDownloadStatus(context, downloadBean.downloadId);
                //下载中
                isDownloading = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING;
            }
        }
        if (isDownloading) {
            if (!actionCallback.filterCallback()) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("appKey", recommendsBean.getPackageNameKey());
                // The event map carries only the package key, under appKey.
                callbackActionState(5, actionCallback, eventMap);
            }
        } else if (actionCallback.filterCallback()) {
            download(recommendsBean, actionCallback);
        } else {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("appKey", recommendsBean.getPackageNameKey());
            callbackActionState(4, actionCallback, eventMap);
        }
    }

    /**
     * Reports a download stat before any check, then needs non-null APK data and a non-empty URL,
     * and only logs otherwise. With no record, the confirm dialog is shown. A pending or running
     * download shows a toast and calls the dialog callback's onConfirm directly. A successful
     * download whose file exists and parses as a package is installed. Any other status, including
     * success with a missing or unparsable file, shows the dialog again.
     */
    public void download(RecommendsBean recommendsBean, IClickActionCallback actionCallback) {
        WMRLog.i("WMR_点击", "download");
        //上报点击
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setDownload(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().reportStats(recommendsBean, statsBean);
        if (recommendsBean != null && recommendsBean.getRecommendsApkData() != null && !TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
            systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            systemDownloadBean.setName(recommendsBean.getAppName());
            systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            systemDownloadBean.setShowNotification(true);
            // The callback is cached before validation, so it is stored even when the bean then
            // fails validation.
            cacheCallback(recommendsBean, actionCallback);
            // Dialogs, toasts and installs here use the core config's context, while the archive
            // check uses BlackListUtil.getContext2().
            Context context = WMRCoreImpl.getInstance().getConfig().getContext();
            // One dialog callback per call, shared by the dialog branches and the in-progress
            // branch.
            DownloadDialogCallback downloadDialogCallback = new DownloadDialogCallback(this);
            boolean isCanDownload = DownloadUtil2.validateDownloadBean(context, systemDownloadBean);
            if (!isCanDownload) {
                WMRLog.i("WMR_下载App", "无法下载");
            } else {
                DownloadBean downloadBean = DownloadDao2.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
                if (downloadBean == null) {
                    DownloadUtil2.showDownloadConfirmDialog(context, systemDownloadBean, downloadDialogCallback, false);
                } else {
                    int status = DownloadUtil2.queryDownloadStatus(context, downloadBean.downloadId);
                    //下载中
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                        WMRToastUtil.showToast(context, "下载中...");
                        downloadDialogCallback.onConfirm();
                    } else if (status == DownloadManager.STATUS_SUCCESSFUL && new File(downloadBean.path).exists() && BlackListUtil.getContext2().getPackageManager().getPackageArchiveInfo(downloadBean.path, 1) != null) {//下载成功并且存在 并且还能安装
                        DownloadUtil2.installApkFile(context, downloadBean.path);
                    } else {
                        DownloadUtil2.showDownloadConfirmDialog(context, systemDownloadBean, downloadDialogCallback, false);
                    }
                }
            }
        } else {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
        }

    }

    /**
     * Same checks and callback caching as download, but it only acts when the recorded download
     * succeeded and its file exists and parses as a package. In every other case, including a
     * missing record, nothing happens after the stat report except possible log lines.
     */
    public void install(RecommendsBean recommendsBean, IClickActionCallback actionCallback) {
        WMRLog.i("WMR_点击", "install");
        //上报点击
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setInstall(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().reportStats(recommendsBean, statsBean);
        if (recommendsBean != null && recommendsBean.getRecommendsApkData() != null && !TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
            systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            systemDownloadBean.setName(recommendsBean.getAppName());
            systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            systemDownloadBean.setShowNotification(true);
            cacheCallback(recommendsBean, actionCallback);
            Context context = WMRCoreImpl.getInstance().getConfig().getContext();
            boolean isCanDownload = DownloadUtil2.validateDownloadBean(context, systemDownloadBean);
            if (!isCanDownload) {
                WMRLog.i("WMR_下载App", "无法下载");
            } else {
                DownloadBean downloadBean = DownloadDao2.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
                if (downloadBean != null) {
                    int status = DownloadUtil2.queryDownloadStatus(context, downloadBean.downloadId);
                    if (status == DownloadManager.STATUS_SUCCESSFUL && new File(downloadBean.path).exists() && BlackListUtil.getContext2().getPackageManager().getPackageArchiveInfo(downloadBean.path, 1) != null) {//下载成功并且存在 并且可用
                        DownloadUtil2.installApkFile(context, downloadBean.path);
                    }
                }
            }
        } else {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
        }
    }

    /**
     * True only when validation passes, a record exists, its status is successful and its file
     * exists. Unlike install it does not parse the archive, so an unparsable file still counts as
     * downloaded. No stat is reported and no callback is cached; recommendsBean must not be null.
     */
    public final boolean isApkDownloaded(RecommendsBean recommendsBean) {
        boolean isDownloaded = false;
        RecommendsApkData recommendsApkData = recommendsBean.getRecommendsApkData();
        if (recommendsApkData == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return false;
        }

        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);
        Context context = BlackListUtil.getContext2();
        boolean isCanDownload = DownloadUtil2.validateDownloadBean(context, systemDownloadBean);
        if (!isCanDownload) {
            WMRLog.i("WMR_下载App", "无法下载");
        } else {
            DownloadBean downloadBean = DownloadDao2.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
            if (downloadBean == null) {
                isDownloaded = false;
            } else {
                int status = DownloadUtil2.queryDownloadStatus(context, downloadBean.downloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL && new File(downloadBean.path).exists()) {//下载成功并且存在
                    isDownloaded = true;
                } else {
                    isDownloaded = false;
                }
            }
        }
        return isDownloaded;
    }

    /**
     * Sets launch to 1 both on the stat and on its after-click part before reporting, then starts
     * the app by the item's package key, so recommendsBean must not be null.
     */
    public void launch(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_点击", "launch");
        //上报点击
        StatsBean statsBean = new StatsBean();
        statsBean.setLaunch(1);
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setLaunch(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().reportStats(recommendsBean, statsBean);
        WMRApkUtil.launchApp(BlackListUtil.getContext2(), recommendsBean.getPackageNameKey());
    }

    /**
     * Logs the state and map, then forwards both unchanged. actionCallback must be non-null;
     * handleDownloadClick checks this before any call.
     */
    public final void callbackActionState(int state, IClickActionCallback actionCallback, Map<String, String> eventMap) {
        WMRLog.i("WMR_点击", "callbackActionState，state:" + state);
        WMRLog.i("WMR_点击", "callbackActionState，map:" + eventMap);

        actionCallback.actionState(state, eventMap);
    }

    /**
     * Reports a market stat, then needs a non-null item with a non-empty market tag, or else it
     * logs or shows the unsupported-market toast. It resolves the market's package name from the
     * JSON in MarketJumpConfig.marketPackageNameData and dispatches on the tag to the matching
     * market opener. Unknown tags and any exception thrown by an opener both end in the
     * unsupported-market toast.
     */
    public void jumpToMarket(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_点击", "market");
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setMarket(1);
        statsBean.setAfterClick(afterClick);
        //上报点击
        ReportManager.getInstance().reportStats(recommendsBean, statsBean);

        if (recommendsBean == null) {
            WMRLog.i("WMR_跳转市场", "jumpMarketAction params error");
            return;
        }
        if (TextUtils.isEmpty(recommendsBean.getMarketTag())) {
            WMRToastUtil.showNoSupportMarketToast();
            return;
        }
        // The app package to show in the market; some openers below receive only this value and
        // not marketPackageName.
        String curJumpMarketPackageName = recommendsBean.getCurJumpMarketPackageName();
        MarketJumpConfig marketJumpConfig = MarketJumpConfig.getInstance();
        String marketTag = recommendsBean.getMarketTag();
        // 从市场配置中查找市场对应的包名，找不到时使用本应用包名
        String marketPackageName = null;
        if (TextUtils.isEmpty(marketTag)) {
            marketPackageName = "";
        } else {
            // The JSON is parsed again on every call. If the second of two entries has a market
            // code equal to the tag, the loop stops there and takes that entry's package name. No
            // match, empty data or a parse error leaves isFound false.
            boolean isFound = false;
            if (!TextUtils.isEmpty(marketJumpConfig.marketPackageNameData)) {
                try {
                    List<RecommendsMarketData> marketDataList = WMRGsonUtil.getGson().fromJson(marketJumpConfig.marketPackageNameData, new MarketListType(marketJumpConfig).getType());
                    if (!WMRCollectionUtil.isEmpty(marketDataList)) {
                        for (RecommendsMarketData marketData : marketDataList) {
                            if (marketData.getMarketCode().equals(marketTag)) {
                                marketPackageName = marketData.getPkName();
                                isFound = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isFound) {
                // Falls back to the host application's own package name.
                marketPackageName = BlackListUtil.getContext2().getPackageName();
            }
        }
        WMRLog.i("WMR_跳转市场", "jumpMarketPackageName:" + curJumpMarketPackageName);
        try {
            // A String switch matches by equals. Ten of the nineteen tags go to the generic
            // openMarket with the tag itself as the target market package. The other nine use
            // dedicated openers, and three of those receive only the app package.
            switch (recommendsBean.getMarketTag()) {
                case "com.android.vending":
                    MarketJumpUtil.jumpToAnyMarket(marketPackageName, recommendsBean, curJumpMarketPackageName);
                    break;
                case "com.hihonor.appmarket":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.hihonor.appmarket");
                    break;
                case "com.vivo.appstore":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.vivo.appstore");
                    break;
                case "com.xiaomi.mipicks":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.xiaomi.mipicks");
                    break;
                case "com.huawei.appmarket": {
                    // Silent distribution needs all three conditions: silentMode 0, the item
                    // supporting silent download, and this market's support flag in
                    // MarketJumpConfig. For example, silentMode 2 gives false whatever the item
                    // says.
                    boolean isSupportHuaweiSilent = MarketJumpConfig.getInstance().isSilentMode() && recommendsBean.isSupportSilentDownload() && MarketJumpConfig.getInstance().supportHuaweiSilentDownload;
                    WMRLog.i("WMR_跳转市场", "是否支持华为分发:" + isSupportHuaweiSilent);
                    MarketJumpUtil.jumpToHuaweiMarket(isSupportHuaweiSilent, marketPackageName, recommendsBean, curJumpMarketPackageName);
                    break;
                }
                case "com.oppo.market": {
                    boolean isSupportOppoSilent = MarketJumpConfig.getInstance().isSilentMode() && recommendsBean.isSupportSilentDownload() && MarketJumpConfig.getInstance().supportOppoSilentDownload;
                    WMRLog.i("WMR_跳转市场", "是否支持oppo分发:" + isSupportOppoSilent);
                    MarketJumpUtil.jumpToOppoMarket(isSupportOppoSilent, marketPackageName, recommendsBean, curJumpMarketPackageName);
                    break;
                }
                case "com.bbk.appstore":
                    WMRMarketUtil.openVivoMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName);
                    break;
                case "com.xiaomi.market":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.xiaomi.market");
                    break;
                case "com.eebbk.bbkmiddlemarket":
                    WMRMarketUtil.openBBGMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName);
                    break;
                case "cn.dream.android.appstore":
                    WMRMarketUtil.openReadBoyMarket(BlackListUtil.getContext2(), curJumpMarketPackageName);
                    break;
                case "com.noahedu.appdetail.curtainapp":
                    WMRMarketUtil.opeYouXuePai(BlackListUtil.getContext2(), curJumpMarketPackageName);
                    break;
                case "com.sec.android.app.samsungapps":
                    WMRMarketUtil.openSamsungMarket(BlackListUtil.getContext2(), curJumpMarketPackageName);
                    break;
                case "com.meizu.mstore":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.meizu.mstore");
                    break;
                case "com.tencent.android.qqdownloader":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.tencent.android.qqdownloader");
                    break;
                case "com.qihoo.appstore":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.qihoo.appstore");
                    break;
                case "com.baidu.appsearch":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.baidu.appsearch");
                    break;
                case "com.pp.assistant":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.pp.assistant");
                    break;
                case "com.wandoujia.phoenix2":
                    WMRMarketUtil.openMarket(BlackListUtil.getContext2(), marketPackageName, curJumpMarketPackageName, "com.wandoujia.phoenix2");
                    break;
                case "com.lenovo.leos.appstore": {
                    // There is no per-market flag here: when silentMode is 0 the item's own
                    // support decides, and otherwise the result is false.
                    boolean isSupportLenovoSilent = MarketJumpConfig.getInstance().isSilentMode() ? recommendsBean.isSupportSilentDownload() : false;
                    WMRLog.i("WMR_跳转市场", "是否支持联想分发:" + isSupportLenovoSilent);
                    WMRMarketUtil.jumpToLenovoMarket(BlackListUtil.getContext2(), isSupportLenovoSilent, marketPackageName, curJumpMarketPackageName);
                    break;
                }
                default:
                    WMRToastUtil.showNoSupportMarketToast();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * Adds the item when the list does not already contain it, recreating the list when it is null
     * or empty. It maps toString() to the callback only when that key is absent, so a later call
     * for the same item with a new callback keeps the old one. No method in this class removes
     * entries from either collection.
     */
    public final void cacheCallback(RecommendsBean recommendsBean, IClickActionCallback actionCallback) {
        if (WMRCollectionUtil.isEmpty(recommendsBeans)) {
            recommendsBeans = new ArrayList<>();
            recommendsBeans.add(recommendsBean);
        } else if (!recommendsBeans.contains(recommendsBean)) {
            recommendsBeans.add(recommendsBean);
        }

        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
        if (!callbackMap.containsKey(recommendsBean.toString())) {
            callbackMap.put(recommendsBean.toString(), actionCallback);
        }
    }

}
