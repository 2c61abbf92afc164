/*
 * Answers named business calls coming through the route layer: each request's interfaceName is
 * mapped to a private handler, which reads request parameters through the inherited getXParame
 * helpers, calls an ad, update, config, account, shop or analytics component, and records its
 * answer with setResult. startMatchInterface is the single entry point; it runs the parent's
 * matching first and then switches on the name, and a name not listed there gets no result from
 * this class. Each handler reached from the switch calls setResult once on every path. Handlers
 * with required parameters check them first and answer with either the param-error or the
 * format-error result before touching any component.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.jni.R;
import com.jalnoren.bbmodule.system.logic.VipPurchaseLogic;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.GameBusinessConfigManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.AppSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GoogleRatePao;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Route table for business interfaces; the classType given to the constructor goes unchanged to
 * BBRouteTable, and all dispatch happens in startMatchInterface below.
 */
public class BusinessRouteTable extends BBRouteTable {

    public BusinessRouteTable(String classType) {
        super(classType);
    }

    /**
     * 购买VIP，需已登录
     */
    private void buyVip() {
        // The empty check on packageId comes before the login check, so a request without
        // packageId gets param-error even when no user is logged in; a logged-out user with a
        // valid packageId gets the request-final result instead, and no purchase starts.
        String packageId = getStringParame("packageId");
        String callbackName = getStringParame("callbackName");
        JSONObject parentCheck = getJSONObjectParame("parentCheck");
        if (TextUtils.isEmpty(packageId)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if (!AccountManager.getUserData().isLogin()) {
            setResult(BBRouteConstant.getRequestFinal());
            return;
        }
        // callbackName and parentCheck may be absent and are handed to VipPurchaseLogic as read.
        // Success is set only after purchase() returns, so it reports that the purchase was
        // started here, not what the purchase ended with.
        new VipPurchaseLogic().purchase(packageId, callbackName, parentCheck);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止激励视频声音
     */
    private void stopIncentiveVideoSound() {
        AdManager.rewordVideo.stopSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取声音存储路径
     */
    private void getSoundPath() {
        setResult(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    /**
     * App更新部分
     */
    private void getAppUpdateStatus() {
        boolean isNeedUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        // Folds the two update flags into one code: 0 no update, 1 update available, 2 forced
        // update. The force flag counts only when an update is needed, e.g. need=true, force=true
        // gives 2, but need=false, force=true still gives 0.
        int result = 0;
        if (isNeedUpdate) {
            result = 1;
            if (isForceUpdate) {
                result = 2;
            }
        }
        // The int is turned into a string before being set, so callers receive "0", "1" or "2"
        // rather than a number.
        setResult(result + "");
    }

    private void getAppUpdateDownloadStatus() {
        setResult("" + JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
    }

    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取单次运行时长（start-end）
     */
    private void getSingleRunTime() {
        setResult(AppRunTimeManager.get().getSingleRunTime());
    }

    /**
     * 获取单日累计运行时长
     */
    private void getSingleDayRunTime() {
        setResult(AppRunTimeManager.get().getSingleDayRunTime());
    }

    /**
     * 开始记录运行时间
     */
    private void startToRecordAppRunTime() {
        // sign is required and passed on to AppRunTimeManager; an empty sign starts no recording
        // and returns param-error.
        String sign = getStringParame("sign");
        if (TextUtils.isEmpty(sign)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止记录运行时间
     */
    private void stopToRecordAppRunTime() {
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开内购商品详情
     */
    private void inAppDetail() {
        // The parameter key is "GoodsID" with capitals, unlike the other lowercase keys; a missing
        // value answers format-error.
        String goodsID = getStringParame("GoodsID");
        if (TextUtils.isEmpty(goodsID)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Only the goods id is set on the bean, and the detail page opens on whatever activity App
        // reports as current.
        IShop.ShopInfoBean shopBean = new IShop.ShopInfoBean();
        shopBean.setGoodsID(goodsID);
        ShopPao.Companion.openShopDetail(App.get().getCurAct(), shopBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否为国内渠道的国际包
     */
    private void isDomesticChannelInternationalApp() {
        setResult(ApkUtil.isDomesticChannelInternationalApp());
    }

    public void subsClick() {
        // 点击订阅触发统计
        String plansName = getStringParame("payPlansName", "unknown");
        String plansID = getStringParame("payPlansId", null);

        CommonActionRxBean commonActionBean = new CommonActionRxBean();
        // 订阅点击事件
        commonActionBean.setAction(3841);
        commonActionBean.setStringValue("plansName", plansName);
        commonActionBean.setStringValue("plansID", plansID);
        // The bean goes out on RxBus; the route result is success whether or not any subscriber
        // receives it.
        RxBus.get().post(CommonActionRxBean.TAG, commonActionBean);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取自定义全局缓存字符串（json形式，页面解析）
     */
    private void getDefaultData() {
        String key = getStringParame("kind");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Unlike getADData, which answers through setResult, this answer goes through
        // setResultJsonString, so the value from PlatformSystem is handed back as a JSON string.
        setResultJsonString(PlatformSystem.getDefaultData(key));
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        String key = getStringParame("kind");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(PlatformSystem.getADData(key));
    }

    /**
     * 处理本地数据
     */
    private void handleLocalData() {
        // The parameter is named "type" here although the local variable is called key; an empty
        // value answers format-error and nothing is handled.
        String key = getStringParame("type");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.handleLocalData(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开外链页面
     */
    private void openWebNavigator() {
        PlatformSystem.openWebNavigator("", 0);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示休息页
     */
    private void showRest() {
        RestPao.showRest();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 弹出验证
     */
    private void showVerify() {
        // -1 is the default for a missing kind, so a caller passing -1 explicitly is rejected the
        // same as a missing one; place must also be non-empty.
        int kind = getIntegerParame("kind", -1);
        String scheme = getStringParame("place");
        if (kind == -1 || TextUtils.isEmpty(scheme)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // Only kind 3 gets a sound resource; every other kind passes 0 for that argument.
        VerifyPao.showVerify(kind, 9000, scheme, 0, kind == 3 ? R.raw.sound_no_wifi_kiki : 0, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取语言分组
     */
    private void getLangGroup() {
        setResult(PlatformSystem.getLangGroup());
    }

    /**
     * 活跃天数
     */
    private void getActiveDays() {
        // activeDays starts at 0 and is reported from the finally block, so any failure below
        // (e.g. unparsable device-init JSON) still answers 0 rather than leaving the request
        // without a result.
        int activeDays = 0;
        try {
            // The header map from AiolosAnalysisManager is preferred; only when it is null is
            // visitLastDay read from the device-init JSON string instead.
            Map<String, String> aiolosHeaderMap = AiolosAnalysisManager.getInstance().getAiolosHeader();
            String visitLastDay = "";
            if (aiolosHeaderMap != null) {
                LogUtil.d("【奇妙屋】", JsonUtil.toJson(aiolosHeaderMap));
                // If the map exists but has no visitLastDay entry, get returns null, the empty
                // check below treats it as empty, and the answer stays 0.
                visitLastDay = aiolosHeaderMap.get("visitLastDay");
            } else {
                String deviceInitStr = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                LogUtil.d("【奇妙屋】", deviceInitStr);
                JSONObject deviceInfo = new JSONObject(deviceInitStr);
                visitLastDay = deviceInfo.optString("visitLastDay", "");
            }
            if (!TextUtils.isEmpty(visitLastDay)) {
                // The answer is whatever StringUtil.getCharCount gives for "1" within the
                // visitLastDay string.
                activeDays = StringUtil.getCharCount(visitLastDay, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setResult(activeDays);
        }
    }

    /**
     * 获得 首选项相同的key对应的json字符串列表
     */
    private void getConfigList() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // A null or empty list from ConfigManager is answered with an empty string instead of a
        // list, so callers must handle two result shapes.
        List<String> dataList = ConfigManager.getInstance().getAllJsonConfig(key, null);
        if (dataList != null && !dataList.isEmpty()) {
            setResult(dataList);
            return;
        }
        setResult("");
    }

    /**
     * 从ConfigManager获取配置
     */
    private void getConfig() {
        String key = getStringParame("key");
        // The group comes from the "param" key and the default from "defaultValue"; both may be
        // empty and are passed to ConfigManager unchecked, only key is required.
        String group = getStringParame("param");
        String denfaultValue = getStringParame("defaultValue");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getConfig(key, group, denfaultValue));
    }

    /**
     * 从ConfigManager获取配置的生效期限
     */
    private void getEndTime() {
        // Reached through the interface name "getConfigEndTime", not "getEndTime".
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().getEndTime(key));
    }

    /**
     * 配置生效判定
     */
    private void isEffectiveTime() {
        // Reached through the interface name "isConfigEffectiveTime"; the answer is
        // ConfigManager's verdict for this key with 0L as the second argument.
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(ConfigManager.getInstance().isEffectiveTime(key, 0L));
    }

    /**
     * 打开小盒子首页
     */
    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判定是否可以打开小盒子首页
     */
    private void isOpenLocalBox() {
        setResult(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 请求当前页面广告图列表数据
     */
    private void requestAdList() {
        // An empty type answers format-error; otherwise success means only that the request was
        // passed to PlatformSystem, not that any list came back.
        String type = getStringParame("type");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        PlatformSystem.requestAdList(type);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取友盟年龄
     */
    private void getAge4Umeng() {
        setResult(PlatformSystem.getAge4Umeng());
    }

    /**
     * 获取年龄初始化数据
     */
    private void getAppAge() {
        setResult(PlatformSystem.getAppAge());
    }

    /**
     * 显示父母中心
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 反馈，仅返回成功
     */
    private void openFeedback() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openModule() {
        // The raw parameter source string is forwarded as a whole, not a single parsed field, to
        // the engine under the callback name "OpenModule"; only an empty source is rejected.
        String fjson = getParameSrcString();
        if (TextUtils.isEmpty(fjson)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            EngineCallbackManager.commonCallback("OpenModule", fjson);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 展示隐私政策页面
     */
    private void showWebPrivacyAgreement() {
        // A missing isVertical defaults to false, which opens the horizontal privacy page.
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity currentActivity = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toPrivacyAgreementV(currentActivity);
        } else {
            WebAgreementManager.toPrivacyAgreementH(currentActivity);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示用户服务协议页面
     */
    private void showWebUserAgreement() {
        // Same orientation rule as the privacy page: isVertical absent or false selects the
        // horizontal user agreement.
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity currentActivity = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toUserAgreementV(currentActivity);
        } else {
            WebAgreementManager.toUserAgreementH(currentActivity);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 退出游戏上报
     */
    private void exitgameanalytics() {
        // type (default -1) and var1 are required; var2 and var3 may be empty and are passed to
        // ShutdownPao as read.
        int oldPager = getIntegerParame("type", -1);
        String oldAd = getStringParame("var1");
        String newPage = getStringParame("var2");
        String newAd = getStringParame("var3");

        if (oldPager == -1 || TextUtils.isEmpty(oldAd)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        ShutdownPao.setExitGameAnalysis(oldPager, oldAd, newPage, newAd);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示推荐广告
     */
    private void showRecommendAd() {
        // The "type" parameter is used as the path for BBAdSystemPao, and its answer becomes the
        // route result directly.
        String path = getStringParame("type");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        setResult(BBAdSystemPao.showRecommendAd(path));
    }

    /**
     * 激励广告
     */
    private void rejectedInspireVideo() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 激励广告
     */
    private void allowInspireVideo() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开活动页
     */
    private void openActivePage() {
        // Type "3" opens at once with an empty param and no landscape; types "1" and "2" also need
        // a non-empty param, and anything else answers param-error.
        String type = getStringParame("type");
        if (TextUtils.isEmpty(type)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if ("3".equals(type)) {
            BusinessAdUtil.openActivePage(type, "", false);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        String param = getStringParame("param");
        // isLandscape is honoured only for type "1"; for example type "2" with param "x" and
        // isLandscape true still opens with false.
        boolean isLandscape = getBooleanParame("isLandscape");
        if ("1".equals(type) && !TextUtils.isEmpty(param)) {
            BusinessAdUtil.openActivePage(type, param, isLandscape);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        if ("2".equals(type) && !TextUtils.isEmpty(param)) {
            BusinessAdUtil.openActivePage(type, param, false);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        setResult(BBRouteConstant.getRequestParamError());
    }

    /**
     * 加载激励视频广告
     */
    private void incentiveVideoPreload() {
        AdManager.rewordVideo.load();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放激励视频
     */
    private void showInspireVideo() {
        // Both validations default to on when the caller omits the flags, so only an explicit
        // false turns either off.
        boolean isOpenNetworkValidation = getBooleanParame("isOpenNetworkValidation", true); // true: 开启网络验证
        boolean isOpenTrafficValidation = getBooleanParame("isOpenTrafficValidation", true); // true:开启流量卡弹窗
        AdManager.rewordVideo.show(isOpenNetworkValidation, isOpenTrafficValidation);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取Google流量验证开关
     */
    public void getGoogleSwitchTrafficVerify() {
        setResult(AppSettingPao.getGoogleSwitchTrafficVerify());
    }

    /**
     * 获取当前视频可获得流量
     */
    public void getTrafficMegabit() {
        setResult(0L);
    }

    /**
     * 获取当前是否可播放视频并获得流量
     */
    public void getTrafficProtectionState() {
        setResult(2);
    }

    /**
     * 是否可以播放激励广告
     * 激励广告已开启且不是国内渠道的国际包
     */
    private void isInspireOpen() {
        // Playable only when the reward video is enabled and this is not a domestic-channel
        // international build; e.g. isOpen=true with isKiki=true answers false.
        boolean isOpen = AdManager.rewordVideo.isOpen();
        boolean isKiki = ApkUtil.isDomesticChannelInternationalApp();
        boolean isInspireOpened = isOpen && !isKiki;
        BBLogUtil.d("isInspireOpen isInspireOpen:" + isOpen + " isDomesticChannelInternationalApp:" + isKiki + " isOpen:" + isInspireOpened);
        setResult(isInspireOpened);
    }

    /**
     * 激励视频是否加载成功
     */
    private void isPlayInspireVideo() {
        setResult(AdManager.rewordVideo.isLoaded());
    }

    /**
     * 更新小火车黑名单数据
     */
    private void updateBlackListWithLittleTrain() {
        // The "data" content is forwarded to BoxPao whole; only emptiness is checked here.
        String content = getStringParame("data");
        if (TextUtils.isEmpty(content)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        BoxPao.updateBlackListWithLittleTrain(content);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示Google商店评分
     */
    private void showGoogleRate() {
        // type is read even though it is used only for isTalk2kiki builds; other builds call the
        // no-argument show, and an empty type is not rejected in either case.
        String type = getStringParame("type");
        if (ApkUtil.isTalk2kiki()) {
            GoogleRatePao.show(type);
        } else {
            GoogleRatePao.show();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取Google商店评分是否显示
     */
    private void isShowGoogleRate() {
        setResult(GoogleRatePao.isShow());
    }

    /**
     * 预加载父母中心的插屏
     */
    private void loadParentCenterInfix() {
        // Answers the boolean true rather than the success result used by the other action
        // handlers, so callers see a different value for the same outcome.
        ParentCenterInsertPao.Companion.loadParentCenterInsert();
        setResult(true);
    }

    /**
     * 设置小伙伴出现时长
     */
    private void setLittleFriendAppear() {
        // -1 doubles as the missing-value default, so a time of -1 is rejected; any other int,
        // including 0 or negatives, is stored under "QQ_WAIT_SHOW_TIME".
        int appearTime = getIntegerParame("time", -1);
        if (appearTime == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", appearTime);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * webView 后退
     */
    private void goBack() {
        // Only posts the "GOBACK_ACTION" event on RxBus; the web view's subscriber does the
        // navigation, and success is answered whether or not one is registered.
        RxBus.get().post("GOBACK_ACTION");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 设置游戏业务配置
     */
    private void setGameBusinessConfig() {
        // A missing flag defaults to true, so omitting it turns welcome-insert support on rather
        // than leaving the previous setting.
        boolean isSupportShowWelcomeInsert = getBooleanParame("isSupportShowWelcomeInsert", true);
        GameBusinessConfigManager.INSTANCE.setSupportShowWelcomeInsert(isSupportShowWelcomeInsert);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 重写父类startMatchInterface方法，通过接口名字，匹配相应的方法
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The parent's matching runs before this switch, so both may act on the same request; this
        // class only adds the names below.
        super.startMatchInterface(request);
        // Some route names differ from the handler names: getConfigEndTime, isConfigEffectiveTime
        // and webViewGoBack reach getEndTime, isEffectiveTime and goBack, so renaming a handler
        // does not change its route but editing a case label does.
        switch (request.interfaceName) {
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;

            case "getSoundPath":
                getSoundPath();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "getSingleRunTime":
                getSingleRunTime();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime();
                break;
            case "startToRecordAppRunTime":
                startToRecordAppRunTime();
                break;
            case "stopToRecordAppRunTime":
                stopToRecordAppRunTime();
                break;
            case "inAppDetail":
                inAppDetail();
                break;
            case "isDomesticChannelInternationalApp":
                isDomesticChannelInternationalApp();
                break;
            case "buyVip":
                buyVip();
                break;
            case "subsClick":
                subsClick();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "getADData":
                getADData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "getActiveDays":
                getActiveDays();
                break;
            case "getConfig":
                getConfig();
                break;
            case "getConfigEndTime":
                getEndTime();
                break;
            case "getConfigList":
                getConfigList();
                break;
            case "isConfigEffectiveTime":
                isEffectiveTime();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "openModule":
                openModule();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "exitgameanalytics":
                exitgameanalytics();
                break;
            case "showRecommendAd":
                showRecommendAd();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "openActivePage":
                openActivePage();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "getGoogleSwitchTrafficVerify":
                getGoogleSwitchTrafficVerify();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "updateBlackListWithLittleTrain":
                updateBlackListWithLittleTrain();
                break;
            case "showGoogleRate":
                showGoogleRate();
                break;
            case "isShowGoogleRate":
                isShowGoogleRate();
                break;
            case "loadParentCenterInfix":
                loadParentCenterInfix();
                break;
            case "setLittleFriendAppear":
                setLittleFriendAppear();
                break;
            case "webViewGoBack":// webView 后退
                goBack();
                break;
            case "setGameBusinessConfig":
                setGameBusinessConfig();
                break;
            // Unknown names fall through without setting a result here, leaving the answer to
            // whatever the parent did.
            default:
                break;
        }
    }
}
