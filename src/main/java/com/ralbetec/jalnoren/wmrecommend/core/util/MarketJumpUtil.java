/*
 * Chooses an app market to send the user to and builds the referrer tracking query for it. The
 * market usability checks and findUsableMarket combine an installed-package test through
 * WMRApkUtil with isNotContained, which tests a package against a caller-supplied exclusion
 * string. canShowWeMedia caches in the static weMediaState whether any package in marketPackages
 * is installed. jumpToAnyMarket appends buildUtmQuery's output to a caller prefix and opens a
 * market, while the two preDownload jump methods either request a silent download through
 * NetworkImpl with a lazily created shared holder or open the market page directly.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.HuaweiMarketCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.SingletonHolder;
import com.ralbetec.jalnoren.wmrecommend.core.business.OppoMarketCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.ProviderHolder;
import com.ralbetec.jalnoren.wmrecommend.core.business.UtmConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRepository;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * description:应用市场跳转
 */
public class MarketJumpUtil {

    /**
     * 是否可展示自媒体：0 未检测，1 可以，-1 不可以
     */
    public static int weMediaState;
    /**
     * 安装任一即可展示自媒体的应用市场包名
     */
    public static final String[] marketPackages = {
            "com.huawei.appmarket", "com.oppo.market", "com.heytap.market",
            "com.vivo.appstore", "com.xiaomi.mipicks", "com.hihonor.appmarket"
    };


    /**
     * 检测 Oppo 应用市场是否可用
     *
     * @param marketPageName 排除的市场包名
     * @return Oppo 应用市场是否可用
     */
    public static boolean isOppoMarketUsable(String marketPageName) {
        // Either package counts as installed, but exclusion is checked only against
        // "com.oppo.market".
        boolean checkMarketInstalled = WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.oppo.market")
                || WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.heytap.market");
        if (!checkMarketInstalled) {
            return false;
        }
        return isNotContained("com.oppo.market", marketPageName);
    }

    /**
     * 检测市场是否未被排除
     *
     * @param marketName   当前市场包名
     * @param packageNames 排除的市场包名
     * @return 是否未被排除
     */
    public static boolean isNotContained(String marketName, String packageNames) {
        // A null or empty exclusion string excludes nothing.
        if (TextUtils.isEmpty(packageNames)) {
            return true;
        }
        // This is a plain substring test, so a list works: "com.oppo.market,com.vivo.appstore"
        // excludes "com.oppo.market" and this returns false.
        return !packageNames.contains(marketName);
    }

    /**
     * 检测 Honor 应用商店是否可用
     *
     * @param notInstalledPageName 排除的市场包名
     * @return 是否可用
     */
    public static boolean isHonorMarketUsable(String notInstalledPageName) {
        final boolean checkMarketInstalled = WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.hihonor.appmarket");
        if (!checkMarketInstalled) {
            return false;
        }
        return isNotContained("com.hihonor.appmarket", notInstalledPageName);
    }

    /**
     * 检测 Huawei 应用市场是否可用
     *
     * @param marketPageName 排除的市场包名
     * @return Huawei 应用市场是否可用
     */
    public static boolean isHuaweiMarketUsable(String marketPageName) {
        if (!WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.huawei.appmarket")) {
            return false;
        }
        return isNotContained("com.huawei.appmarket", marketPageName);
    }

    /**
     * 检测 Lenovo 应用商店是否可用
     *
     * @param notInstalledPageName 排除的市场包名
     * @return Lenovo 应用商店是否可用
     */
    public static boolean isLenovoMarketUsable(String notInstalledPageName) {
        boolean checkMarketInstalled = WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.lenovo.leos.appstore");
        WMRLog.i("WMR_跳转市场", "checkLenovoMarket:" + checkMarketInstalled);
        if (!checkMarketInstalled) {
            return false;
        }
        return isNotContained("com.lenovo.leos.appstore", notInstalledPageName);
    }

    /**
     * 检测 Noah 应用商店是否可用
     *
     * @param marketPageName 排除的市场包名
     * @return Noah 应用商店是否可用
     */
    public static boolean isNoahMarketUsable(String marketPageName) {
        // Either package counts as installed, but exclusion is checked only against the first one.
        boolean checkMarketInstalled = WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.noahedu.appdetail.curtainapp")
                || WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.noahedu.learnstore");
        if (!checkMarketInstalled) {
            return false;
        }
        return isNotContained("com.noahedu.appdetail.curtainapp", marketPageName);
    }

    /**
     * 按顺序寻找已安装且未被排除的应用市场
     *
     * @param marketPageName 排除的市场包名
     * @return 可用的市场包名，没有则为空串
     */
    public static String findUsableMarket(String marketPageName) {
        //腾讯应用宝
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.tencent.android.qqdownloader") && isNotContained("com.tencent.android.qqdownloader", marketPageName)) {
            // The checks run in a fixed priority order and the first installed, non-excluded
            // package wins, hiding all later ones; an empty string means none qualified.
            return "com.tencent.android.qqdownloader";
        }
        //其次 360
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.qihoo.appstore") && isNotContained("com.qihoo.appstore", marketPageName)) {
            return "com.qihoo.appstore";

        }
        //其次 百度
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.baidu.appsearch") && isNotContained("com.baidu.appsearch", marketPageName)) {
            return "com.baidu.appsearch";
        }
        //其次 pp助手
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.pp.assistant") && isNotContained("com.pp.assistant", marketPageName)) {
            return "com.pp.assistant";
        }
        //其次 wandoujia
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.wandoujia.phoenix2") && isNotContained("com.wandoujia.phoenix2", marketPageName)) {
            return "com.wandoujia.phoenix2";
        }
        return "";
    }

    /**
     * 是否可以展示自媒体，结果只检测一次
     *
     * @param context 上下文
     */
    public static boolean canShowWeMedia(Context context) {
        if (context == null) {
            WMRLog.t("WMR_已安装逻辑", "context == null");
            return false;
        }
        // The package scan runs only while the state is 0; once it is 1 or -1 it is not repeated,
        // even if a market is installed later in the process.
        if (weMediaState == 0) {
            for (String packageName : marketPackages) {
                if (WMRApkUtil.isInstalled(context, packageName)) {
                    weMediaState = 1;
                    WMRLog.t("WMR_已安装逻辑", "存在应用市场:" + packageName + ",可以展示自媒体。");
                    return true;
                }
            }
            // Reached only when no package in marketPackages is installed, which caches the
            // negative answer.
            weMediaState = -1;
            WMRLog.t("WMR_已安装逻辑", "该设备未安装满足条件的应用市场");
            return false;
        } else {
            WMRLog.t("WMR_已安装逻辑", "已经获取过是否展示自媒体状态:canShowWeMediaState:" + weMediaState);
            // A null context returns false earlier without touching the cached state.
            return weMediaState == 1;
        }
    }


    /**
     * 外部跳转
     *
     * @param pageName 包名
     * @param bean     推荐bean
     * @param prefix   跳转前缀
     */
    public static void jumpToAnyMarket(final String pageName, RecommendsBean bean, String prefix) {
        // The result is prefix plus, when either source has tracking data, the referrer query;
        // with no data the prefix is used alone.
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        Map<String, String> copyUtmData;
        // 优先使用 places 对应的 utm 数据
        if (!WMRCollectionUtil.isEmpty(PlaceRepository.getInstance().getUtmData2(bean.getPlaces()))) {
            // Place-level tracking data takes priority over data carried by the recommendation.
            copyUtmData = PlaceRepository.getInstance().getUtmData2(bean.getPlaces());
            // Copied because buildUtmQuery removes the keys it uses, which would otherwise empty
            // the repository's or bean's map.
            copyUtmData = new HashMap<>(copyUtmData);
            builder.append(MarketJumpUtil.buildUtmQuery(pageName, copyUtmData));
        } else if (!WMRCollectionUtil.isEmpty(bean.getUTMDataFromRecommend())) { //否则使用推荐数据中的utm数据
            copyUtmData = bean.getUTMDataFromRecommend();
            copyUtmData = new HashMap<>(copyUtmData);
            builder.append(MarketJumpUtil.buildUtmQuery(pageName, copyUtmData));
        }
        WMRLog.i("WMR_跳转市场", "utm跟踪:" + builder.toString());
        // With com.android.vending installed, the package name and URL go to that store; otherwise
        // only the URL is passed to openOtherMarket.
        if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.android.vending")) {
            WMRMarketUtil.openGoogleMarket(BlackListUtil.getContext2(), pageName, builder.toString());
        } else {
            WMRMarketUtil.openOtherMarket(BlackListUtil.getContext2(), builder.toString());
        }
    }

    /**
     * 拼接utm跟踪参数。map 中缺少 utm_source、utm_medium、utm_campaign、utm_term 时使用默认值，
     * 其余参数依次追加在后。已使用的键会从 map 中移除。
     *
     * @param pageName 包名，作为默认的 utm_campaign
     * @param utmMap   埋点map
     * @return url参数
     */
    public static StringBuilder buildUtmQuery(String pageName, Map<String, String> utmMap) {
        StringBuilder builder = new StringBuilder();
        // An empty or null map returns an empty builder, so no referrer part is added at all.
        if (WMRCollectionUtil.isEmpty(utmMap)) {
            return builder;
        }
        // The four standard keys come first in fixed order, each from the map or a default.
        // Example: pageName "p", map {utm_source=a, x=1} gives
        // "&referrer=utm_source%3Da%26utm_medium%3D<medium>%26utm_campaign%3Dp%26utm_term%3D<term>%26x%3D1",
        // where %3D and %26 are the encoded = and & of the nested referrer.
        if (!appendUtmParam(builder, "&referrer=utm_source%3D", utmMap, "utm_source")) {
            builder.append("&referrer=utm_source%3D")
                    .append("其他");
        }
        if (!appendUtmParam(builder, "%26utm_medium%3D", utmMap, "utm_medium")) {
            builder.append("%26utm_medium%3D");
            String brand = UtmConfig.getInstance().utmMedium;
            builder.append(brand == null ? "" : brand);
        }
        if (!appendUtmParam(builder, "%26utm_campaign%3D", utmMap, "utm_campaign")) {
            builder.append("%26utm_campaign%3D")
                    .append(pageName);
        }
        if (!appendUtmParam(builder, "%26utm_term%3D", utmMap, "utm_term")) {
            builder.append("%26utm_term%3D");
            String appId = UtmConfig.getInstance().utmTerm;
            builder.append(appId == null ? "" : appId);
        }
        // Only keys that are not among the four standard ones remain at this point; they follow in
        // the map's iteration order, and their values are appended without encoding.
        if (!WMRCollectionUtil.isEmpty(utmMap)) {
            for (String key : utmMap.keySet()) {
                builder.append("%26");
                builder.append(key).
                        append("%3D");
                builder.append(utmMap.get(key));
            }
        }
        return builder;
    }

    public static boolean appendUtmParam(StringBuilder builder, String prefix, Map<String, String> utmMap, String key) {
        // A key mapped to null still counts as present and appends the text "null"; removing the
        // key keeps it out of the trailing loop.
        if (utmMap.containsKey(key)) {
            builder.append(prefix);
            builder.append(utmMap.get(key));
            utmMap.remove(key);
            return true;
        }
        return false;
    }


    /**
     * 跳转华为应用市场，preDownload 为 true 时请求静默下载，否则打开市场详情页
     *
     * @param preDownload 是否请求静默下载
     * @param caller      调用方
     * @param bean        推荐bean
     * @param packageName 目标应用包名
     */
    public static void jumpToHuaweiMarket(boolean preDownload, String caller, RecommendsBean bean, String packageName) {
        if (preDownload) {
            // Double-checked locking creates the shared holder once on first use and reuses it for
            // later silent downloads.
            if (SingletonHolder.instance == null) {
                synchronized (SingletonHolder.class) {
                    if (SingletonHolder.instance == null) {
                        SingletonHolder.instance = new SingletonHolder();
                    }
                }
            }
            SingletonHolder downloader = SingletonHolder.instance;
            // The callback receives the shared holder and the target package, so the request's
            // result is handled there.
            NetworkImpl.getInstance().requestSilentDownload("com.huawei.appmarket", caller, bean.getAppID(), packageName,
                    new HuaweiMarketCallback(downloader, packageName));
        } else {
            WMRMarketUtil.openHuaweiMarket(packageName, BlackListUtil.getContext2());
        }
    }

    /**
     * 跳转oppo应用市场，preDownload 为 true 时请求静默下载，否则打开市场详情页
     *
     * @param preDownload 是否请求静默下载
     * @param caller      调用方
     * @param bean        推荐bean
     * @param packageName 目标应用包名
     */
    public static void jumpToOppoMarket(boolean preDownload, String caller, RecommendsBean bean, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName + "&caller=" + caller);
        if (preDownload) {
            if (ProviderHolder.instance == null) {
                synchronized (ProviderHolder.class) {
                    if (ProviderHolder.instance == null) {
                        ProviderHolder.instance = new ProviderHolder();
                    }
                }
            }
            ProviderHolder downloader = ProviderHolder.instance;
            // The callback gets the prepared URI alongside the shared holder.
            NetworkImpl.getInstance().requestSilentDownload("com.oppo.market", caller, bean.getAppID(), packageName,
                    new OppoMarketCallback(downloader, uri));
        } else {
            WMRMarketUtil.openOppoMarket(uri, BlackListUtil.getContext2());
        }
    }

}
