/*
 * Binds string action names under the "business" namespace of BBRoute to static handlers that each
 * turn a BBRouteRequest into a BBRouteResponse. registerRoutes must run before any business call
 * is dispatched, because until then no handler is attached to any name. Each handler reads named
 * parameters with defaults and rejects missing required ones with a format or parameter error. It
 * then forwards the call to a platform, ad, config, run-time or rate manager, posts an event on
 * RxBus, or returns a fixed answer. The handlers keep no state of their own; all shared state
 * lives in the managers they call, such as the single AdRegistry.nativeAd and RunTimeManager
 * instances.
 */
package com.jalnoren.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.RunTimeManager;
import com.jalnoren.managers.UserInfoManager;
import com.jalnoren.managers.WelcomeInsertManager;
import com.jalnoren.plugins.ad.AdRegistry;
import com.jalnoren.plugins.interfaces.PurchaseParams;
import com.jalnoren.plugins.pao.CallbackManager;
import com.jalnoren.plugins.pao.ExitAnalyticsManager;
import com.jalnoren.plugins.pao.BlackListManager;
import com.jalnoren.plugins.pao.GoogleRateManager;
import com.jalnoren.plugins.pao.PlayPassManager;
import com.jalnoren.plugins.pao.RestManager;
import com.jalnoren.plugins.pao.SoundManager;
import com.jalnoren.plugins.pao.TrafficVerifyManager;
import com.jalnoren.plugins.pao.WebViewOpener;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.route.logic.ParentCheckLogic;
import com.jalnoren.utils.AppEnvUtils;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.DialogUtils;
import com.jalnoren.utils.LogUtils;
import com.jalnoren.utils.SpUtil2;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述：映射表
 */
public class BusinessRouteTable {
    /**
     * Every action in this table is added under the same "business" namespace, so the method
     * string must be unique within the table; what happens on a repeated name depends on
     * BBRoute.addAction.
     */
    private static void registerAction(String method, BBRouteFunction function) {
        BBRoute.addAction("business", method, function);
    }

    /**
     * Route names do not always match handler names: "exitgameanalytics" goes to
     * exitGameAnalytics, "openActivePage" to showDialog, "getConfig" to getConfig2, "inAppDetail"
     * to openInAppDetail, and "getAppUpdateDownloadStatus" to rejectOverseasUpdateStatus. A caller
     * must use the registered string, not the method name.
     */
    public static void registerRoutes() {
        registerAction("isOpenLocalBox", BusinessRouteTable::isOpenLocalBox);
        registerAction("openLocalBox", BusinessRouteTable::openLocalBox);
        registerAction("openWebNavigator", BusinessRouteTable::openWebNavigator);
        registerAction("showRest", BusinessRouteTable::showRest);
        registerAction("showVerify", BusinessRouteTable::showVerify);
        registerAction("showParentCenter", BusinessRouteTable::showParentCenter);
        registerAction("getAge4Umeng", BusinessRouteTable::getAge4Umeng);
        registerAction("getAppAge", BusinessRouteTable::getAppAge);
        registerAction("getLangGroup", BusinessRouteTable::getLangGroup);
        registerAction("requestAdList", BusinessRouteTable::requestAdList);
        registerAction("getADData", BusinessRouteTable::getADData);
        registerAction("handleLocalData", BusinessRouteTable::handleLocalData);
        registerAction("getDefaultData", BusinessRouteTable::getDefaultData);
        registerAction("getSoundPath", BusinessRouteTable::getSoundPath);
        registerAction("isInspireOpen", BusinessRouteTable::isInspireOpen);
        registerAction("exitgameanalytics", BusinessRouteTable::exitGameAnalytics);

        // All incentive-video routes act on the one AdRegistry.nativeAd instance, so preload, load
        // check, configure, open check and stop all share its state.
        registerAction("incentiveVideoPreload", BusinessRouteTable::preloadIncentiveVideo);
        registerAction("isPlayInspireVideo", BusinessRouteTable::isPlayInspireVideo);
        registerAction("allowInspireVideo", BusinessRouteTable::showAllowInspireVideoToast);
        registerAction("rejectedInspireVideo", BusinessRouteTable::showRejectedInspireVideoToast);
        registerAction("showInspireVideo", BusinessRouteTable::showInspireVideo);
        registerAction("stopIncentiveVideoSound", BusinessRouteTable::stopIncentiveVideoSound);

        registerAction("getAppUpdateStatus", BusinessRouteTable::getAppUpdateStatus);
        registerAction("getAppUpdateDownloadStatus", BusinessRouteTable::rejectOverseasUpdateStatus);
        registerAction("handleAppUpdate", BusinessRouteTable::handleAppUpdate);
        registerAction("showWebPrivacyAgreement", BusinessRouteTable::showWebPrivacyAgreement);
        registerAction("showWebUserAgreement", BusinessRouteTable::showWebUserAgreement);
        registerAction("webViewGoBack", BusinessRouteTable::webViewGoBack);
        registerAction("openFeedback", BusinessRouteTable::openFeedback);
        registerAction("subsClick", BusinessRouteTable::subsClick);
        registerAction("getTrafficProtectionState", BusinessRouteTable::getTrafficProtectionState);
        registerAction("getTrafficMegabit", BusinessRouteTable::getTrafficMegabit);
        registerAction("setLittleFriendAppear", BusinessRouteTable::setLittleFriendAppear);
        registerAction("startToRecordAppRunTime", BusinessRouteTable::startToRecordAppRunTime);
        registerAction("stopToRecordAppRunTime", BusinessRouteTable::stopToRecordAppRunTime);
        registerAction("getSingleRunTime", BusinessRouteTable::getSingleRunTime);
        registerAction("getSingleDayRunTime", BusinessRouteTable::getSingleDayRunTime);
        registerAction("buyVip", BusinessRouteTable::buyVip);
        registerAction("updateBlackListWithLittleTrain", BusinessRouteTable::updateBlackListWithLittleTrain);
        registerAction("showRecommendAd", BusinessRouteTable::showRecommendAd);
        registerAction("openActivePage", BusinessRouteTable::showDialog);
        registerAction("getConfig", BusinessRouteTable::getConfig2);
        registerAction("getConfigList", BusinessRouteTable::getConfigList);
        registerAction("getConfigEndTime", BusinessRouteTable::getConfigEndTime);
        registerAction("isConfigEffectiveTime", BusinessRouteTable::isConfigEffectiveTime);
        registerAction("isDomesticChannelInternationalApp", BusinessRouteTable::isDomesticChannelInternationalApp);
        registerAction("inAppDetail", BusinessRouteTable::openInAppDetail);
        registerAction("openModule", BusinessRouteTable::openModule);
        registerAction("setGameBusinessConfig", BusinessRouteTable::setGameBusinessConfig);
        registerAction("openRateDialog", BusinessRouteTable::openRateDialog);
        registerAction("postFeedback", BusinessRouteTable::postFeedback);
        registerAction("googleRateInApp", BusinessRouteTable::googleRateInApp);
        registerAction("getActiveDays", BusinessRouteTable::getActiveDays);
        // These four handlers are private, so the lambdas below are the only way to reach them.
        registerAction("isLatestConfig", request -> isLatestConfig(request));
        registerAction("showGoogleRate", request -> showGoogleRate(request));
        registerAction("isShowGoogleRate", request -> isShowGoogleRate(request));
        registerAction("getGoogleSwitchTrafficVerify", request -> getGoogleSwitchTrafficVerify(request));
    }

    /**
     * 弹窗
     *
     * @param request 请求
     * @return 执行结果
     */
    public static BBRouteResponse showDialog(BBRouteRequest request) {
        // An empty or absent type is rejected before any branch runs.
        String type = request.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestParamError("");
        }
        // Type "3" always shows with an empty param and false, whatever the request carries, and
        // needs no param.
        if ("3".equals(type)) {
            DialogUtils.show(type, "", false);
            return BBRoute.getRequestSuccess();
        }
        String param = request.getStringParam("param", "");
        // 横屏
        boolean isLandscape = request.getBooleanParam("isLandscape", false);
        // Only type "1" passes isLandscape through, and type "2" always shows with false. Any
        // other type, or type 1 or 2 with an empty param, falls through to the parameter error
        // below. For example, type "1" with param "" returns a parameter error.
        if ("1".equals(type) && !TextUtils.isEmpty(param)) {
            DialogUtils.show(type, param, isLandscape);
            return BBRoute.getRequestSuccess();
        }
        else if ("2".equals(type) && !TextUtils.isEmpty(param)) {
            DialogUtils.show(type, param, false);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * 内购详情页面
     *
     * @param request 请求参数
     * @return 响应
     */
    public static BBRouteResponse openInAppDetail(BBRouteRequest request) {
        // The key is "GoodsID" with exactly this casing. An empty value returns a format error and
        // nothing is bought.
        String goodsId = request.getStringParam("GoodsID", "");
        if (TextUtils.isEmpty(goodsId)) {
            return BBRoute.getRequestFormatError();
        }
        PurchaseParams.Builder builder = new PurchaseParams.Builder();
        builder.setGoodsId(goodsId);
        // The purchase runs against whichever activity App reports as current at call time; only
        // the goods id is set on the builder.
        PlayPassManager.instance.buy(App.getInstance().getCurrentActivity(), builder);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开意见反馈页面，当前直接返回成功
     *
     * @param request 请求参数
     * @return 响应
     */
    public static BBRouteResponse openFeedback(BBRouteRequest request) {
        // Answers success without doing anything, so the response does not show whether any page
        // opened.
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取活跃天数
     *
     * @param request 请求参数
     * @return 响应
     */
    public static BBRouteResponse getActiveDays(BBRouteRequest request) {
        // Stays 0 when no last-visit day is found or any step throws, so this route always answers
        // success.
        int dayCount = 0;
        try {
            // The analytics header map is used first. Only when it is null does the code fall back
            // to parsing the device init info as JSON.
            Map<String, String> aiolosInitOrHeart = AiolosAnalysisManager.getInstance().getAiolosHeader();
            String visitLastDay = "";
            if (aiolosInitOrHeart != null) {
                LogUtil.d("【全线升级——谷歌】", JsonUtil.toJson(aiolosInitOrHeart));
                visitLastDay = aiolosInitOrHeart.get("visitLastDay");
            } else {
                String config = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                LogUtil.d("【全线升级——谷歌】", config);
                // If config is not valid JSON, the JSONException is caught below and the count
                // stays 0.
                visitLastDay = new JSONObject(config).optString("visitLastDay", "");
            }
            if (!TextUtils.isEmpty(visitLastDay)) {
                // The count comes from DateUtil.countDays applied to the stored last-visit day
                // string.
                dayCount = DateUtil.countDays(visitLastDay, "1");
            }
        } catch (Exception e) {
            // Any failure, including a malformed value, is only printed, and the response still
            // carries the current dayCount.
            e.printStackTrace();
        }
        return BBRoute.getRequestSuccess(dayCount);
    }

    /**
     * 打开秘密空间。
     *
     * @param request 请求
     * @return 返回值
     */
    public static BBRouteResponse openLocalBox(BBRouteRequest request) {
        // No parameters are read; the platform call takes none.
        PlatformSystem.openLocalBox();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 激励视频允许回调，提示未找到该功能
     *
     * @param request 请求
     * @return 执行结果
     */
    public static BBRouteResponse showAllowInspireVideoToast(BBRouteRequest request) {
        // The route is registered, but it only shows a not-found toast named after itself and
        // still answers success.
        BBRouteUtil.showNotFoundToast("allowInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 友盟获取用户年龄接口
     *
     * @param request 请求
     * @return 年龄段
     */
    public static BBRouteResponse getAge4Umeng(BBRouteRequest request) {
        // The platform value is passed to getJsonResult as it is, with no check here.
        return BBRoute.getJsonResult(PlatformSystem.getAge4Umeng());
    }

    /**
     * 获取当前APP的年龄段
     *
     * @param request 请求
     * @return 年龄段
     */
    public static BBRouteResponse getAppAge(BBRouteRequest request) {
        return BBRoute.getJsonResult(PlatformSystem.getAppAge());
    }

    /**
     * 只有国内业务才有，所以直接返回无此功能
     *
     * @param request 请求
     * @return 返回更新状态
     */
    public static BBRouteResponse rejectOverseasUpdateStatus(BBRouteRequest request) {
        // Returns a fixed parameter error whose message says the feature is domestic-only and
        // absent overseas, so every call to this route fails.
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 预加载激励视频
     *
     * @param request 请求
     * @return 执行
     */
    public static BBRouteResponse preloadIncentiveVideo(BBRouteRequest request) {
        // Loading is started and success is returned at once. Whether the video is ready must be
        // checked later through isPlayInspireVideo.
        AdRegistry.nativeAd.load();
        return BBRoute.getRequestSuccess();
    }


    /**
     * 打开模块
     *
     * @param request 请求
     * @return 执行
     */
    public static BBRouteResponse openModule(BBRouteRequest request) {
        // The raw parameter string is forwarded whole to the engine callback named "OpenModule".
        // Only emptiness is checked, not the string's format.
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestFormatError();
        }
        EngineCallbackManager.commonCallback("OpenModule", params);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取流量保护状态
     *
     * @param request 请求
     * @return 状态
     */
    public static BBRouteResponse getTrafficProtectionState(BBRouteRequest request) {
        // Always answers 2 without consulting any state.
        return BBRoute.getRequestSuccess(2);
    }

    /**
     * 显示评分对话框。
     *
     * @param request 请求
     * @return 执行情况
     */
    public static BBRouteResponse openRateDialog(BBRouteRequest request) {
        // All three values default to empty and none is checked, so a callback can be registered
        // with empty strings.
        String from = request.getStringParam("from", "");
        String callbackType = request.getStringParam("callbackType", "");
        String callbackName = request.getStringParam("callbackName", "");

        // This handler only registers the callback and shows no dialog itself. googleRateInApp is
        // the route that removes a callback by type and name.
        CallbackManager.addCallback(from, callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 购买
     *
     * @param request 请求
     * @return 返回结果
     */
    public static BBRouteResponse buyVip(BBRouteRequest request) {
        String packageId = request.getStringParam("packageId", "");
        String callbackName = request.getStringParam("callbackName", "");
        // Read as a Gson object, then converted below to an org.json JSONObject through its string
        // form, because ParentCheckLogic.handle takes a JSONObject.
        JsonObject parentCheck = request.getJsonObjectParam("parentCheck");

        // The checks run in order: a missing package id gives a parameter error before the account
        // is asked whether purchase is available.
        if (TextUtils.isEmpty(packageId)) {
            return BBRoute.getRequestParamError("");
        }

        if (!AccountManager.getInstance().isPurchaseAvailable()) {
            return BBRoute.getRequestFailed("");
        }

        try {
            // A JSONException from the conversion returns a failure instead of starting the parent
            // check.
            new ParentCheckLogic().handle(packageId, callbackName, new JSONObject(parentCheck.toString()));
            return BBRoute.getRequestSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            return BBRoute.getRequestFailed("代码异常");
        }
    }

    /**
     * WebView返回
     *
     * @param request 请求
     * @return 返回结果
     */
    public static BBRouteResponse webViewGoBack(BBRouteRequest request) {
        // Posts a plain string event on RxBus. Success means only that the event was posted.
        RxBus.get().post("GOBACK_ACTION");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 访问网页
     *
     * @param request 请求
     * @return 返回值
     */
    public static BBRouteResponse openWebNavigator(BBRouteRequest request) {
        // Always opens with an empty string and 0, whatever the request holds.
        PlatformSystem.openWebNavigator("", 0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 只有国内业务才有，所以直接返回无此功能
     *
     * @param request 请求
     * @return 返回更新状态
     */
    public static BBRouteResponse getAppUpdateStatus(BBRouteRequest request) {
        // Returns the same fixed domestic-only error as rejectOverseasUpdateStatus.
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 谷歌应用内评分。
     * 移除CallbackManager对其的callback。
     *
     * @param request 请求
     * @return 执行情况
     */
    public static BBRouteResponse googleRateInApp(BBRouteRequest request) {
        // removeCallback takes the type first and the name second, which is the reverse of the
        // name order used by the calls in openRateDialog.
        String callbackName = request.getStringParam("callbackName", "");
        String callbackType = request.getStringParam("callbackType", "");
        CallbackManager.removeCallback(callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 提交意见反馈
     *
     * @param request 请求参数
     * @return 执行情况
     */
    public static BBRouteResponse postFeedback(BBRouteRequest request) {
        String feedbackContent = request.getStringParam("feedbackContent", "");
        String callbackName = request.getStringParam("callbackName", "");
        String callbackType = request.getStringParam("callbackType", "");
        // Empty content is refused. The callback name and type are not checked and may be empty.
        if (TextUtils.isEmpty(feedbackContent)) {
            return BBRoute.getRequestParamError("");
        } else {
            CallbackManager.submitFeedback(feedbackContent, callbackType, callbackName);
            return BBRoute.getRequestSuccess();
        }
    }

    /**
     * 退出统计
     *
     * @param request 请求
     * @return 返回调用成功或失败
     */
    public static BBRouteResponse exitGameAnalytics(BBRouteRequest request) {
        // -1 is the marker for a missing value, so a caller that really sends -1 is treated as
        // missing.
        int type = request.getIntParam("type", -1);
        String firstValue = request.getStringParam("var1", "");
        String secondValue = request.getStringParam("var2", "");
        String thirdValue = request.getStringParam("var3", "");
        // Only type and var1 are required. var2 and var3 are passed on as empty strings when
        // absent.
        if (type == -1 || TextUtils.isEmpty(firstValue)) {
            return BBRoute.getRequestFormatError();
        }
        ExitAnalyticsManager.exitGame(type, firstValue, secondValue, thirdValue);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 激励视频拒绝回调，提示未找到该功能
     *
     * @param request 请求
     * @return 执行结果
     */
    public static BBRouteResponse showRejectedInspireVideoToast(BBRouteRequest request) {
        // Like showAllowInspireVideoToast, this only shows the not-found toast for its route and
        // still answers success.
        BBRouteUtil.showNotFoundToast("rejectedInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 请求ad list数据。 走的统一logic
     *
     * @param request 请求
     * @return 调用成功or失败
     */
    public static BBRouteResponse requestAdList(BBRouteRequest request) {
        String type = request.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        // Success means the type was handed to PlatformSystem; no list data is returned by this
        // route.
        PlatformSystem.requestAdList(type);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isOpenLocalBox(BBRouteRequest request) {
        // The platform's value is returned unchanged as the success payload.
        return BBRoute.getRequestSuccess(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 获取配置的过期时间
     *
     * @param request 请求
     * @return 过期时间
     */
    public static BBRouteResponse getConfigEndTime(BBRouteRequest request) {
        // An empty key is rejected; otherwise the end time comes straight from ConfigManager for
        // that key.
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(ConfigManager.getInstance().getEndTime(key));
    }

    /**
     * 激励视频是否已加载
     *
     * @param request 请求
     * @return 返回执行
     */
    public static BBRouteResponse isPlayInspireVideo(BBRouteRequest request) {
        // Reports the loaded state of the shared native ad, whose loading preloadIncentiveVideo
        // starts.
        return BBRoute.getRequestSuccess(AdRegistry.nativeAd.isLoaded());
    }

    /**
     * 判断是否在配置的有效时间内
     *
     * @param request 请求
     * @return 执行情况
     */
    public static BBRouteResponse isConfigEffectiveTime(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // The key is checked with a fixed second argument of 0L, and the boolean result is the
        // payload.
        return BBRoute.getRequestSuccess(ConfigManager.getInstance().isEffectiveTime(key, 0L));
    }

    /**
     * 设置是否支持显示欢迎页插屏广告
     *
     * @param request 请求
     * @return 结果
     */
    public static BBRouteResponse setGameBusinessConfig(BBRouteRequest request) {
        // Defaults to true, so a request without the flag enables the welcome insert.
        boolean isSupportShowWelcomeInsert = request.getBooleanParam("isSupportShowWelcomeInsert", Boolean.TRUE);
        WelcomeInsertManager.instance.setSupportShowWelcomeInsert(isSupportShowWelcomeInsert);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设置小朋友动画出现时间
     *
     * @param request 请求
     * @return 执行情况
     */
    public static BBRouteResponse setLittleFriendAppear(BBRouteRequest request) {
        // -1 marks a missing time, so only that exact value is rejected. A 0 or any other negative
        // number is stored as sent.
        int time = request.getIntParam("time", -1);
        if (time == -1) {
            return BBRoute.getRequestFormatError();
        }
        // The value is written unchanged under the "QQ_WAIT_SHOW_TIME" key, with no range check.
        SpUtil2.putInt("QQ_WAIT_SHOW_TIME", time);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 执行谷歌评分
     *
     * @return 结果
     */
    private static BBRouteResponse showGoogleRate(BBRouteRequest request) {
        // type is used only on the supported path; the default rate flow ignores it.
        String type = request.getStringParam("type", "");
        // 支持谷歌评分，直接弹出谷歌评分
        if (AppEnvUtils.isSupportGoogleRate()) {
            GoogleRateManager.showRate(type);
        } else {
            // 不支持谷歌评分，走默认评分流程
            GoogleRateManager.showDefaultRate();
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示激励视频
     *
     * @param request 请求参数
     * @return 执行情况
     */
    public static BBRouteResponse showInspireVideo(BBRouteRequest request) {
        //广告是否可以开启网络验证
        boolean isOpenNetworkValidation = request.getBooleanParam("isOpenNetworkValidation", Boolean.TRUE);
        //广告是否可以开启流量验证
        boolean isOpenTrafficValidation = request.getBooleanParam("isOpenTrafficValidation", Boolean.TRUE);

        // Both flags default to true when absent and are passed only to the shared native ad's
        // configure call.
        AdRegistry.nativeAd.configure(isOpenNetworkValidation, isOpenTrafficValidation);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开家长中心
     *
     * @param request 请求参数
     * @return 执行情况
     */
    public static BBRouteResponse showParentCenter(BBRouteRequest request) {
        // No parameters are read.
        PlatformSystem.showParentCenter();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取状态 - 是否开启流量验证
     *
     * @return 结果
     */
    private static BBRouteResponse getGoogleSwitchTrafficVerify(BBRouteRequest request) {
        // The flag is read from TrafficVerifyManager on every call, so the answer follows its
        // current state.
        return BBRoute.getRequestSuccess(TrafficVerifyManager.isVerifyEnabled());
    }

    /**
     * 展示推荐广告
     *
     * @param request 请求
     * @return 返回状态
     */
    public static BBRouteResponse showRecommendAd(BBRouteRequest request) {
        String type = request.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        // The payload is the boolean from WebViewOpener.shouldOpen for the given type.
        return BBRoute.getRequestSuccess(WebViewOpener.shouldOpen(type));
    }

    /**
     * 处理 showRest 请求
     *
     * @param request 请求
     * @return 执行情况
     */
    public static BBRouteResponse showRest(BBRouteRequest request) {
        // No parameters are read, and success is returned once RestManager.show returns.
        RestManager.show();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 只有国内业务才有，所以直接返回无此功能
     *
     * @param request 请求
     * @return 返回更新状态
     */
    public static BBRouteResponse handleAppUpdate(BBRouteRequest request) {
        // Returns the same fixed domestic-only error as getAppUpdateStatus.
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 处理本地数据
     *
     * @param request 请求
     * @return 请求结果
     */
    public static BBRouteResponse handleLocalData(BBRouteRequest request) {
        String type = request.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        // As in requestAdList, success means only that the type was passed on.
        PlatformSystem.handleLocalData(type);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取激励视频状态
     *
     * @param request 请求
     * @return 返回执行
     */
    public static BBRouteResponse isInspireOpen(BBRouteRequest request) {
        // The video counts as open only when the ad reports open and the channel is not domestic.
        // For example, an ad that reports open on a domestic channel gives false.
        boolean isInspireOpen = AdRegistry.nativeAd.isOpen();
        boolean isDomesticChannelInternationalApp = AppEnvUtils.isDomesticChannel();
        boolean isOpen = isInspireOpen && !isDomesticChannelInternationalApp;
        // Logs both inputs and the combined result, so a false answer can be traced to the part
        // that caused it.
        LogUtils.logInfo("isInspireOpen isInspireOpen:" + isInspireOpen
                + " isDomesticChannelInternationalApp:" + isDomesticChannelInternationalApp
                + " isOpen:" + isOpen);
        return BBRoute.getRequestSuccess(isOpen);
    }

    /**
     * 获取语言环境
     *
     * @param request 请求
     * @return 语言组
     */
    public static BBRouteResponse getLangGroup(BBRouteRequest request) {
        // The platform value is returned through getJsonResult unchanged.
        return BBRoute.getJsonResult(PlatformSystem.getLangGroup());
    }

    public static BBRouteResponse showVerify(BBRouteRequest request) {
        // Both kind and place are required, and kind uses -1 as its missing marker.
        int kind = request.getIntParam("kind", -1);
        String place = request.getStringParam("place", "");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.showVerify(kind, place);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse showWebPrivacyAgreement(BBRouteRequest request) {
        // Defaults to false, so the non-vertical privacy page opens unless the caller asks for the
        // vertical one.
        boolean isVertical = request.getBooleanParam("isVertical", Boolean.FALSE);
        // Uses whichever activity is current when the route runs.
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            UserInfoManager.openVerticalPrivacy(activity);
        } else {
            UserInfoManager.openPrivacy(activity);
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getSingleDayRunTime(BBRouteRequest request) {
        // Reads the day run time from the same RunTimeManager instance that
        // startToRecordAppRunTime and stopToRecordAppRunTime drive.
        return BBRoute.getRequestSuccess(RunTimeManager.getInstance().getDayRunTime());
    }

    /**
     * Follows the same vertical-or-not choice as showWebPrivacyAgreement, but opens the user
     * agreement pages.
     */
    public static BBRouteResponse showWebUserAgreement(BBRouteRequest request) {
        boolean isVertical = request.getBooleanParam("isVertical", Boolean.FALSE);
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            UserInfoManager.openVerticalAgreement(activity);
        } else {
            UserInfoManager.openAgreement(activity);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Reads the single run time from the shared RunTimeManager instance.
     */
    public static BBRouteResponse getSingleRunTime(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(RunTimeManager.getInstance().getRunTime());
    }

    public static BBRouteResponse getSoundPath(BBRouteRequest request) {
        // The sound path from SoundManager is returned through getJsonResult unchanged.
        return BBRoute.getJsonResult(SoundManager.getSoundPath());
    }

    public static BBRouteResponse getDefaultData(BBRouteRequest request) {
        // kind is required but otherwise unused. A valid request only shows the not-found toast
        // and answers success with no data.
        String kind = request.getStringParam("kind", "");
        if (TextUtils.isEmpty(kind)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteUtil.showNotFoundToast("getDefaultData");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse subsClick(BBRouteRequest request) {
        // 支付计划名称
        String payPlansName = request.getStringParam("payPlansName", "unknown");
        // 支付计划ID
        String payPlansId = request.getStringParam("payPlansId", "");

        // The bean carries a fixed action code with the plan name and id under "plansName" and
        // "plansID". It is posted on the CommonActionRxBean.TAG channel, and success means only
        // that the post was made.
        CommonActionRxBean commonActionRxBean = new CommonActionRxBean();
        commonActionRxBean.setAction(3841);
        commonActionRxBean.setStringValue("plansName", payPlansName);
        commonActionRxBean.setStringValue("plansID", payPlansId);
        RxBus.get().post(CommonActionRxBean.TAG, commonActionRxBean);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getTrafficMegabit(BBRouteRequest request) {
        // Always answers 0 as a long, whatever the request holds.
        return BBRoute.getRequestSuccess(0L);
    }

    private static BBRouteResponse isShowGoogleRate(BBRouteRequest request) {
        // Returns GoogleRateManager.isShowRate as read at call time.
        return BBRoute.getRequestSuccess(GoogleRateManager.isShowRate());
    }

    private static BBRouteResponse isLatestConfig(BBRouteRequest request) {
        // Reads the static AppFlags.isLatestConfig field at call time.
        return BBRoute.getRequestSuccess(AppFlags.isLatestConfig);
    }

    public static BBRouteResponse startToRecordAppRunTime(BBRouteRequest request) {
        // sign is required. An empty one returns a parameter error, and recording is not started.
        String sign = request.getStringParam("sign", "");
        if (TextUtils.isEmpty(sign)) {
            return BBRoute.getRequestParamError("");
        }
        RunTimeManager.getInstance().startRecord(sign);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopToRecordAppRunTime(BBRouteRequest request) {
        // Takes no sign, and stopRecord is called every time, with no check.
        RunTimeManager.getInstance().stopRecord();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getConfig2(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        // The value of "param" is passed to getConfig as its second argument, which is named
        // userId here.
        String userId = request.getStringParam("param", "");
        String defaultValue = request.getStringParam("defaultValue", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // defaultValue defaults to empty and is passed to ConfigManager with the key.
        return BBRoute.getJsonResult(ConfigManager.getInstance().getConfig(key, userId, defaultValue));
    }

    public static BBRouteResponse getConfigList(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // A null second argument is passed. A null or empty list is answered through getJsonResult
        // with an empty string instead of an error.
        List<String> list = ConfigManager.getInstance().getAllJsonConfig(key, null);
        if (list == null || list.isEmpty()) {
            return BBRoute.getJsonResult("");
        }
        // A non-empty list is returned whole as the success payload.
        return BBRoute.getRequestSuccess(list);
    }

    public static BBRouteResponse getADData(BBRouteRequest request) {
        String kind = request.getStringParam("kind", "");
        if (TextUtils.isEmpty(kind)) {
            return BBRoute.getRequestFormatError();
        }
        // An empty kind is rejected; otherwise the platform's ad data for that kind is returned
        // through getJsonResult.
        return BBRoute.getJsonResult(PlatformSystem.getADData(kind));
    }

    public static BBRouteResponse stopIncentiveVideoSound(BBRouteRequest request) {
        // Stops the shared native ad, with no check of its state.
        AdRegistry.nativeAd.stop();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isDomesticChannelInternationalApp(BBRouteRequest request) {
        // Runs the same channel check that isInspireOpen uses to turn incentive video off.
        return BBRoute.getRequestSuccess(AppEnvUtils.isDomesticChannel());
    }

    public static BBRouteResponse updateBlackListWithLittleTrain(BBRouteRequest request) {
        // data is forwarded as a raw string, and only emptiness is checked here.
        String data = request.getStringParam("data", "");
        if (TextUtils.isEmpty(data)) {
            return BBRoute.getRequestParamError("");
        }
        BlackListManager.updateBlackList(data);
        return BBRoute.getRequestSuccess();
    }
}
