/*
 * Routes app-related requests by interface name to handlers that check, download, install, launch,
 * uninstall or open apps. Each handler reads its inputs through inherited parameter getters. When
 * a required input is empty, it stores the parameter-error result and returns without acting.
 * Otherwise it calls PlatformSystem or a market, download or user utility and stores the outcome
 * with setResult. Action handlers other than joinQQGroup store the success result once their call
 * returns, so success means the call was made, not that the app did anything.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.analysis.BaseWebViewAnalysis;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

public class APKRouteTable extends BBRouteTable {

    public APKRouteTable(String platform) {
        super(platform);
    }

    /**
     * 根据接口名分发请求
     */
    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The base class sees the request before dispatch; the handlers then read it through the
        // inherited bbRouteRequest field and parameter getters.
        super.startMatchInterface(bbRouteRequest);
        // Matching is exact and case-sensitive. An unlisted name runs no handler, so no result is
        // set here for it.
        switch (bbRouteRequest.interfaceName) {
            case "isAppInstalled":
                isAppInstalled();
                break;
            case "existsApk":
                existsApk();
                break;
            case "isWXInstalled":
                isWXInstalled();
                break;
            case "isQQInstalled":
                isQQInstalled();
                break;
            case "checkSamsungMarket":
                checkSamsungMarket();
                break;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();
                break;
            case "checkDownloadMarket":
                checkDownloadMarket();
                break;
            case "getApkVersionCode":
                getApkVersionCode();
                break;
            case "openOtherMarket":
                openOtherMarket();
                break;
            case "openLink":
                openLink();
                break;
            case "openMarketOrTip":
                openMarketOrTip();
                break;
            case "downloadApk":
                downloadApk();
                break;
            case "downloadFromServer":
                downloadFromServer();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "installApkWithInfo":
                installApkWithInfo();
                break;
            case "install":
                install();
                break;
            case "installApk":
                installApk();
                break;
            case "launchApp":
                launchApp();
                break;
            case "uninstallApp":
                uninstallApp();
                break;
            case "openApp":
                openApp();
                break;
            case "joinQQGroup":
                joinQQGroup();
                break;
        }
    }

    /**
     * 是否安装列表
     */
    private void isAppInstalled() {
        // A missing list and an empty list are both parameter errors. Otherwise the whole list
        // goes to ApkUtil and a single result for all keys is stored.
        List appKeys = getArrayParame("appKeys");
        if (appKeys == null || appKeys.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(ApkUtil.isInstalleds(appKeys));
    }

    /**
     * 判断APK是否存在指定目录
     */
    private void existsApk() {
        // Validated the same way as isAppInstalled, but the keys are checked with
        // ApkUtil.isDownloadeds instead.
        List appKeys = getArrayParame("appKeys");
        if (appKeys == null || appKeys.size() == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(ApkUtil.isDownloadeds(appKeys));
    }

    /**
     * 是否安装微信
     */
    private void isWXInstalled() {
        setResult(PlatformSystem.isWXInstalled());
    }

    /**
     * 是否安装QQ
     */
    private void isQQInstalled() {
        setResult(PlatformSystem.isQQInstalled());
    }

    /**
     * 是否安装samsung市场
     */
    private void checkSamsungMarket() {
        setResult(PlatformSystem.checkSamsungMarket());
    }

    /**
     * 是否安装小米市场
     */
    private void checkXiaoMiMarket() {
        setResult(PlatformSystem.checkXiaoMiMarket());
    }

    /**
     * 判断下载市场
     */
    private void checkDownloadMarket() {
        // On platform "3", mobile-data use also counts: with no market found but traffic in use,
        // the result is true there and false on any other platform. A null platform fails
        // TextUtils.equals and takes the else branch.
        if (TextUtils.equals("3", bbRouteRequest.platform)) {
            setResult(PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic());
        } else {
            setResult(PlatformSystem.checkDownloadMarket());
        }
    }

    /**
     * 根据包名获取版本号
     */
    private void getApkVersionCode() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(PlatformSystem.getApkVersionCode(appKey));
    }

    /**
     * 打开其它市场
     */
    private void openOtherMarket() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Success is stored as soon as the call returns; nothing here reports whether a market
        // actually opened.
        PlatformSystem.openOtherMarket(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 推荐app
     */
    private void openLink() {
        // The whole raw parameter string is parsed as the bean, while appKey is read separately
        // and only serves as a required-presence check.
        String openAppBeanString = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(openAppBeanString) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Malformed JSON makes Gson throw, which leaves this method before any result is set.
        OpenAppBean openAppBean = new Gson().fromJson(openAppBeanString, OpenAppBean.class);
        // Only type "33" gets the GameBusAnalysis list; other types keep whatever the JSON
        // supplied.
        if (TextUtils.equals("33", openAppBean.type)) {
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        MarketUtil.openRecommendApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开市场或链接
     */
    private void openMarketOrTip() {
        String openAppBeanString = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(openAppBeanString) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Unlike openLink and openApp, no analysis list is attached here for any type.
        OpenAppBean openAppBean = new Gson().fromJson(openAppBeanString, OpenAppBean.class);
        BusinessMarketUtil.openMarketOrTip(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 下载APP
     */
    private void downloadApk() {
        String appKey = getStringParame("appKey");
        String url = getStringParame("url");
        String shortName = getStringParame("shortName");
        // All three of appKey, url and shortName are required; any one empty gives the parameter
        // error.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(shortName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String platform = bbRouteRequest.platform;
        if (platform != null &&
                !platform.equals("1") &&
                !platform.equals("2")) {
            platform.equals("3");
        }
        // The three values are wrapped so the system downloader receives an OpenAppBean; the
        // second argument is passed as null.
        SystemDownloadInfo systemDownloadInfo = new SystemDownloadInfo(url, appKey, shortName);
        BaseDownloadManagerPao.downloadApkForSystem(systemDownloadInfo.getOpenAppBean(), null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 从服务器下载文件
     */
    private void downloadFromServer() {
        String savePath = getStringParame("savePath");
        String url = getStringParame("url");
        String suffixName = getStringParame("suffixName");
        // savePath, url and suffixName are all required before the server download starts.
        if (TextUtils.isEmpty(suffixName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    /**
     * 获取下载进度
     */
    private void getApkDlProgress() {
        String appKey = getStringParame("appKey");
        String url = getStringParame("url");
        // dirPath is optional and is passed through even when it is empty or null.
        String dirPath = getStringParame("dirPath");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        setResult(PlatformSystem.getApkDlProgress(url, appKey, dirPath));
    }

    /**
     * 根据应用信息安装APK
     */
    private void installApkWithInfo() {
        String openAppBeanString = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(openAppBeanString) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(openAppBeanString, OpenAppBean.class);
        // Type "33" gets the same GameBusAnalysis list as in openLink before the bean is handed to
        // the install manager.
        if (TextUtils.equals("33", openAppBean.type)) {
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    /**
     * 通过APK文件路径安装
     */
    private void install() {
        String srcPathString = getStringParame("filePath");
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(srcPathString) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // type is optional; it is read only after the required filePath and appKey pass
        // validation.
        String type = getStringParame("type");
        PlatformSystem.install(srcPathString, appKey, type);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 安装APK
     */
    private void installApk() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.installApk(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 打开推荐 APP
     */
    private void openApp() {
        String openAppBeanString = getParameSrcString();
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(openAppBeanString) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(openAppBeanString, OpenAppBean.class);
        // Two checks apply: the separate appKey parameter and the bean's own appKey field must
        // both be non-empty.
        if (TextUtils.isEmpty(openAppBean.appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Forced to true for every request, whatever the incoming JSON said.
        openAppBean.isNetUseTrafficToOpenMarket = true;
        // The WebView analysis list replaces any list from the JSON, for every type, unlike
        // openLink's type-"33"-only rule.
        openAppBean.analysisBeanList = BaseWebViewAnalysis.getBaseWebViewAnalysisList(openAppBean);
        BusinessMarketUtil.openApp(openAppBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开应用
     */
    private void launchApp() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // isCleanup is optional and goes to PlatformSystem.launchApp together with the key.
        boolean isCleanup = getBooleanParame("isCleanup");
        PlatformSystem.launchApp(appKey, isCleanup);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 卸载应用
     */
    private void uninstallApp() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.uninstallApp(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        String groupKey = getStringParame("groupKey");
        if (TextUtils.isEmpty(groupKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // This is the only handler that reports failure from its own action. A false join stores
        // the same fallback result that BBRoute.go uses for exceptions.
        boolean isJoined = UserUtil.joinQQGroup(groupKey);
        if (isJoined) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }
}
