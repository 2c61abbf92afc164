/*
 * Holds the name of each module of the app as a public static String field. Most values are the
 * field name with its first letter in upper case. Some fields are final and the rest are plain
 * static fields. Any code can read every name, but it can reassign only the non-final ones, and
 * every later reader then sees the new value. The class has no methods and no state beyond these
 * fields.
 */
package com.jalnoren.base.constants;

/**
 * All members are static and there are no methods, so the class only groups the names under one
 * type. Nothing here checks that the values are unique or well formed.
 */
public class ModuleNameConstants {

    /**
     * A final String set from a literal is a compile-time constant. Java copies its value into
     * each class that reads it when that class is compiled, so a change here reaches a caller only
     * after the caller is recompiled as well.
     */
    public static final String charactersLoading = "CharactersLoading";                                                     // 角色载入
    /**
     * A non-final field is read at run time on every access. Any code may assign it a new value,
     * and every reader after that sees the new value, whatever the literal here says.
     */
    public static String charactersBase = "CharactersBase";                                                                 // 角色基类
    public static String charactersRest = "CharactersRest";
    public static String download = "Download";                                                                             // 下载
    public static String googleAd = "GoogleAd";                                                                             // 谷歌广告
    public static String googleDownloadSound = "GoogleDownloadSound";                                                       // 谷歌下载音效
    public static String googlePlayPurchases = "GooglePlayPurchases";                                                       // 谷歌支付
    public static String googleWebView = "GoogleWebView";
    public static String huaweiDrm = "HuaweiDrm";                                                                           // 华为 drm 模式
    public static String magicView = "MagicView";
    public static String marketTip = "MarketTip";
    public static String musicAlbum = "MusicAlbum";                                                                         // 专辑
    public static String nineLogo = "NineLogo";
    public static String oppoPay = "OppoPay";
    public static String recordNew = "RecordNew";
    public static String scenePause = "ScenePause";
    public static String soundEvaluation = "SoundEvaluation";
    public static String webView = "WebView";
    public static String welcomeInsert = "WelcomeInsert";
    /**
     * Final and non-final fields are mixed through the list in no set order. Whether a given name
     * can be reassigned has to be checked field by field, not by where it sits.
     */
    public static final String imageCrop = "ImageCrop";
    public static final String payBase = "PayBase";
    public static final String adBase = "AdBase";
    public static String audioPlay = "AudioPlay";
    public static final String bbConfig = "BBConfig";
    public static String parentCenterInsert = "ParentCenterInsert";
    public static final String googleIdentifier = "GoogleIdentifier";
    public static String googleSubscribe = "GoogleSubscribe";                                                               // 谷歌订阅
    public static final String shop = "Shop";
    public static String customRewardedVideo = "CustomRewardedVideo";
    public static String googleUpdate = "GoogleUpdate";                                                                     // 谷歌应用更新
    /**
     * Holds the same string as shop. An equals test or a map keyed by these strings cannot tell
     * the two fields apart. Both are final literals and identical literals are interned, so even
     * an == test between them is true.
     */
    public static final String shopAlt = "Shop";
    public static final String sharjah = "Sharjah";
    public static String googleVerify = "GoogleVerify";
    public static final String unityAvProVideo = "UnityAVProVideo";
    public static String unity3d = "Unity3d";
    public static String parentCenter = "ParentCenter";                                                                     // 家长中心
    public static String aboutUs = "AboutUs";                                                                               // 关于我们
    public static String downloadedItemsManager = "DownloadedItemsManager";                                                 // 下载管理
    public static String deeplink = "Deeplink";                                                                             // 深度链接
    public static String huaweiAccount = "HuaweiAccount";                                                                   // 华为帐号
    public static final String removeAds = "RemoveAds";                                                                     // 去广告
    public static String agreement = "Agreement";
    public static String main = "Main";

    /**
     * The huawei names (huaweiDrm, huaweiAccount, huaweiAd, huaweiAnalytics, huaweiPay,
     * huaweiPush) and the google names are spread through the list rather than grouped. A search
     * by prefix finds them all.
     */
    public static String huaweiAd = "HuaweiAd";                                                                             // 华为广告
    public static final String ump = "Ump";
    public static String account = "Account";                                                                               // 账号
    public static String jalnorenUpdate = "JalnorenUpdate";
    public static String huaweiAnalytics = "HuaweiAnalytics";                                                               // 华为 数据统计
    /**
     * Some values begin with another value. "VideoAlbum" begins "VideoAlbumBase", "Account" begins
     * "AccountLogout", "ParentCenter" begins "ParentCenterInsert" and "Download" begins both
     * "DownloadManager" and "DownloadedItemsManager". Only an exact equals test keeps these pairs
     * apart; a startsWith test does not.
     */
    public static final String videoAlbumBase = "VideoAlbumBase";
    public static String appSetting = "AppSetting";
    public static String bugly = "Bugly";
    public static String baseService = "BaseService";
    public static String huaweiPay = "HuaweiPay";                                                                           // 华为支付
    public static final String videoAlbum = "VideoAlbum";
    /**
     * Non-final like account, so the pair "Account"/"AccountLogout" can change at run time if
     * either field is reassigned.
     */
    public static String accountLogout = "AccountLogout";                                                                   // 账户登出
    public static String huaweiPush = "HuaweiPush";                                                                         // 华为推送
    public static final String rate = "Rate";
    public static String hwChannel = "HwChannel";                                                                           // 华为渠道
    public static final String vibrate = "Vibrate";
    public static final String base = "Base";
    public static String gameAssets = "GameAssets";
    public static String adUnity = "AdUnity";                                                                               // unity广告
    public static String gameFix = "GameFix";                                                                               // 游戏修复
    public static String firebaseAnalytics = "FirebaseAnalytis";                                                            // FirebaseAnaLytics
    public static String ironSource = "IronSource";                                                                         // IronSource 广告
    public static String welcomeView = "WelcomeView";
    public static String memberCenter = "MemberCenter";                                                                     // 会员中心
    public static String webGame = "WebGame";                                                                               // Web游戏
    public static String payView = "PayView";
    public static String adMobile = "AdMobile";
    public static String remoteConfig = "RemoteConfig";
    public static String adImmersive = "AdImmersive";
    public static String rest = "Rest";                                                                                     // 休息相关
    /**
     * Shares the value "MarketTip" with marketTip. marketTip is not final, so if code reassigns it
     * the two fields no longer match, and this one keeps "MarketTip".
     */
    public static final String marketTipAlt = "MarketTip";
    public static String adcolony = "Adcolony";                                                                             // Adcolony广告
    public static String cocos2dx = "Cocos2dx";                                                                             // Cocos2dx
    public static String shutdown = "Shutdown";
    public static String subscribe = "Subscribe";                                                                           // 订阅
    public static String course = "Course";
    public static String debugSystem = "DebugSystem";                                                                       // debug
    public static String firebasePerformance = "FirebasePerformance";                                                       // FirebasePerformance
    public static String jalnorenInterstitial = "JalnorenInterstitial";
    public static String threadManager = "ThreadManager";                                                                   // 线程管理
    public static String verify = "Verify";                                                                                 // 认证
    public static String admob = "Admob";                                                                                   // admob广告
    public static String videoOl = "VideoOl";
    public static String bdAd = "BdAd";
    public static String downloadManager = "DownloadManager";                                                               // 下载管理
    public static String adManager = "AdManager";                                                                           // 广告管理
    public static String baiduSdk = "BaiduSdk";                                                                             // 百度SDK
    public static String googlePlayBilling = "GooglePlayBilling";
    public static String videoView = "VideoView";
    public static String aiolos = "Aiolos";
    public static String applovin = "Applovin";                                                                             // Applovin
    public static String inmobi = "Inmobi";                                                                                 // Inmobi广告
    public static String backgroundManager = "BackgroundManager";                                                           // 应用前后台状态管理
    /**
     * Final, while cocos2dx is not. cocos2dx's value "Cocos2dx" is a prefix of "Cocos2dxPack", so
     * the same rule about exact matching applies here.
     */
    public static final String cocos2dxPack = "Cocos2dxPack";
    public static String xiaomiUnion = "XiaomiUnion";                                                                       // 小米联盟
    public static String alarm = "Alarm";
    public static String fcmPush = "FcmPush";
    public static String album = "Album";
    public static String adDt = "AdDt";
    public static String audioFocus = "AudioFocus";
    public static String camera = "Camera";
    /**
     * The last name in the list. A name added here gets no uniqueness check from this class, and
     * two pairs of fields already share a value.
     */
    public static String cer = "Cer";

}
