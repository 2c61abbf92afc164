/*
 * Maps route actions in the "account" group to handlers for login, membership checks, agreements,
 * payment, purchases and baby profile data, so callers reach account features by action name.
 * registerRoutes must run before any action can be dispatched; it binds each action name to a
 * static handler through addIPCAction. Each handler reads its inputs from the BBRouteRequest with
 * a default per key, calls an account, payment or dialog manager, and wraps the outcome in a
 * BBRouteResponse. Several handlers start asynchronous work and return success at once; the real
 * outcome arrives later through GameCallbackUtils, or is not reported at all. Handlers that show
 * UI use App's current activity.
 */
package com.jalnoren.route.routetable;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.app.AppState;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.DialogManager;
import com.jalnoren.managers.PayMethodManager;
import com.jalnoren.managers.SubscribeSourceManager;
import com.jalnoren.managers.UserInfoManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.managers.paymethod.PayRequest;
import com.jalnoren.plugins.interfaces.GoodsParams;
import com.jalnoren.plugins.pao.AdConfigHolder;
import com.jalnoren.plugins.pao.InAppPurchaseManager;
import com.jalnoren.plugins.pao.LoginHelper;
import com.jalnoren.plugins.pao.PayDialogHelper;
import com.jalnoren.plugins.pao.PlayPassManager;
import com.jalnoren.plugins.pao.SubConfigRepository;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.GameCallbackUtils;
import com.jalnoren.utils.downloadutils.DownloadUrlProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.BabyInfo;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 会员相关路由
 */
public class AccountRouteTable {

    /**
     * 注册支付方式
     */
    private static void bindPayMethod(PayRequest payRequest) {
        // Called only from inAppPurchase, through a post to the UI thread, so registration happens
        // after the route response has already been returned.
        PayMethodManager.INSTANCE.registerPayMethod(payRequest);
    }

    /**
     * 显示隐私协议
     */
    public static BBRouteResponse showPrivacyAgreement(BBRouteRequest routeRequest) {
        // A missing "isVertical" key means landscape. The boolean returned by the agreement
        // manager is passed back as the response value.
        boolean isVertical = routeRequest.getBooleanParam("isVertical", false);
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            boolean b = WebAgreementManager.toPrivacyAgreementV(activity);
            return BBRoute.getRequestSuccess(b);
        } else {
            boolean b = WebAgreementManager.toPrivacyAgreementH(activity);
            return BBRoute.getRequestSuccess(b);
        }
    }

    /**
     * 判断是否登录
     */
    public static BBRouteResponse isLogin(BBRouteRequest routeRequest) {
        boolean isLogin = AccountManager.getUser().isLogin();
        return BBRoute.getRequestSuccess(isLogin);
    }

    /**
     * 判断是否支持应用内支付
     */
    public static BBRouteResponse isSupportInApp(BBRouteRequest routeRequest) {
        // Both a billing client and a current payment source must exist. inAppPurchase checks the
        // same two conditions and fails when either is null.
        boolean isSupport = InAppPurchaseManager.Companion.getBillingClient() != null &&
                PayMethodManager.INSTANCE.getCurrentSource() != null;
        return BBRoute.getRequestSuccess(isSupport);
    }

    /**
     * 显示登录对话框
     */
    public static BBRouteResponse showLogin(BBRouteRequest routeRequest) {
        int style = routeRequest.getIntParam("style", 1);
        // The "gotoUrl" parameter goes into the third argument of showLoginDialog and
        // "locationName" into the fourth. They follow the platform as a string and the style,
        // which defaults to 1.
        String locationName = routeRequest.getStringParam("gotoUrl", "");
        String source = routeRequest.getStringParam("locationName", "");
        DialogManager.showLoginDialog(String.valueOf(routeRequest.getPlatform()), style, locationName, source);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示支付对话框
     */
    public static BBRouteResponse showPay(BBRouteRequest routeRequest) {
        String payPlansId = routeRequest.getStringParam("payPlansId", "");
        String payPlansSku = routeRequest.getStringParam("payPlansSku", "");
        String payPlansPrice = routeRequest.getStringParam("payPlansPrice", "");
        int payPlansPriceType = routeRequest.getIntParam("payPlansPriceType", 2);
        String paySuccessTip = routeRequest.getStringParam("paySuccessTip", "");
        String payPlansName = routeRequest.getStringParam("payPlansName", "");
        // Plan id, price and success tip are required, so an empty value in any of them gives a
        // parameter error and no dialog. Name and SKU may be empty, and the price type defaults to
        // 2.
        if (TextUtils.isEmpty(payPlansId) || TextUtils.isEmpty(payPlansPrice) || TextUtils.isEmpty(paySuccessTip)) {
            return BBRoute.getRequestParamError("");
        } else {
            PayRequest payRequest = PayRequest.create(payPlansName, payPlansId, payPlansPrice, paySuccessTip, payPlansSku, payPlansPriceType);
            PayDialogHelper.showPayDialog(App.getInstance().getCurrentActivity(), payRequest, null);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 登出
     */
    public static BBRouteResponse loginOut(BBRouteRequest routeRequest) {
        // Null callbacks mean the route reports success without waiting for or reporting the
        // logout result. showLogout below goes through LoginHelper instead.
        AccountManager.getApi().getLoginApi().logout(null, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示登出对话框
     */
    public static BBRouteResponse showLogout(BBRouteRequest routeRequest) {
        LoginHelper.logout();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示用户协议
     */
    public static BBRouteResponse showUserAgreement(BBRouteRequest routeRequest) {
        boolean isVertical = routeRequest.getBooleanParam("isVertical", false);
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            boolean b = UserInfoManager.showUserAgreementPortrait(activity);
            return BBRoute.getRequestSuccess(b);
        } else {
            boolean b = UserInfoManager.showUserAgreementLandscape(activity);
            return BBRoute.getRequestSuccess(b);
        }
    }

    /**
     * 显示付费协议
     */
    public static BBRouteResponse showPayServiceAgreement(BBRouteRequest routeRequest) {
        String url;
        // Overseas and domestic builds open different agreement pages under the same title. The
        // boolean from showAgreementPage is returned to the caller.
        if (ActivityHelper.isOverseas()) {
            url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230019.html";
        } else {
            url = "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230009.html";
        }
        boolean b = UserInfoManager.showAgreementPage(App.getInstance().getCurrentActivity(), url, "付费服务协议");
        return BBRoute.getRequestSuccess(b);
    }

    /**
     * 显示海外隐私协议
     */
    public static BBRouteResponse showOverseaAgreement(BBRouteRequest routeRequest) {
        Activity activity = App.getInstance().getCurrentActivity();
        UserInfoManager.showOverseaAgreement(activity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 判断是否为会员
     */
    public static BBRouteResponse isMembers(BBRouteRequest routeRequest) {
        // For channel "A024", membership is reported as true without any other check.
        if ("A024".equals(App.getInstance().channelId)) {
            return BBRoute.getRequestSuccess(true);
        }
        // Any one of three sources grants membership: the AppState.isReady flag, an account VIP,
        // or an in-app purchase held by InAppPurchaseManager.
        boolean b = AppState.isReady || AccountManager.getVip().isVip() || InAppPurchaseManager.Companion.hasPurchase();
        return BBRoute.getRequestSuccess(b);
    }

    /**
     * 判断是否为普通会员
     */
    public static BBRouteResponse isRegularMembers(BBRouteRequest routeRequest) {
        boolean regularMember = AccountManager.getVip().isVip();
        return BBRoute.getRequestSuccess(regularMember);
    }

    /**
     * 判断是否为超级会员
     */
    public static BBRouteResponse isSuperRegularMembers(BBRouteRequest routeRequest) {
        boolean regularMember = AccountManager.getVip().isVip();
        return BBRoute.getRequestSuccess(regularMember);
    }

    /**
     * 判断是否为普通会员到期
     */
    public static BBRouteResponse isRegularMembersOverdue(BBRouteRequest routeRequest) {
        return BBRoute.getRequestSuccess(AccountManager.getVip().isVipOverdue());
    }

    /**
     * 判断超级会员会员是否到期
     */
    public static BBRouteResponse isSuperRegularMembersOverdue(BBRouteRequest routeRequest) {
        return BBRoute.getRequestSuccess(AccountManager.getVip().isVipOverdue());
    }

    /**
     * 同步应用内订单
     */
    public static BBRouteResponse sysInAppOrder(BBRouteRequest routeRequest) {
        // The order payload is the raw "data" string, handed to LoginHelper.syncOrder unparsed.
        // Only an empty or missing value is rejected.
        String orderInfo = routeRequest.getStringParam("data", "");
        if (TextUtils.isEmpty(orderInfo)) {
            //参数错误
            return BBRoute.getRequestParamError("");
        } else {
            LoginHelper.syncOrder(orderInfo);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 登录
     */
    public static BBRouteResponse login(BBRouteRequest routeRequest) {
        LoginHelper.login();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 刷新用户信息
     */
    public static BBRouteResponse refreshUserInfo(BBRouteRequest routeRequest) {
        // Returns success as soon as the refresh starts; the result arrives later as an
        // "UpdateAccountData" account callback carrying "success" or "fail". Each callback returns
        // null because it implements the Kotlin Function0<Unit> interface from Java.
        AccountManager.getLogin()
                .refreshUserInfo(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        GameCallbackUtils.sendAccountCallback("UpdateAccountData", "", "success");
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        GameCallbackUtils.sendAccountCallback("UpdateAccountData", "", "fail");
                        return null;
                    }
                });
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取Base请求头信息
     */
    public static BBRouteResponse getBaseHeadInfo(BBRouteRequest routeRequest) {
        // The TypeToken supplies the generic List<String> type so the "headKeys" parameter can be
        // deserialized. The list is then turned into an array because getBaseHeadInfo takes
        // String[].
        List<String> headKeys = routeRequest.getListParam("headKeys", new TypeToken<List<String>>() {
        }.getType());
        String[] headArray = headKeys.toArray(new String[0]);
        return BBRoute.getRequestSuccess(NetworkManager.getInstance().getBaseHeadInfo(headArray));
    }

    /**
     * 获取登录信息
     */
    public static BBRouteResponse getLoginInfo(BBRouteRequest routeRequest) {
        // getLoginInfo and getUserInfo return the same user JSON through getJsonResult, while
        // getUserInfoForWeb wraps its string with getRequestSuccess instead.
        String userInfoMap = AccountManager.getUser().getUserInfoJson();
        return BBRoute.getJsonResult(userInfoMap);
    }

    /**
     * 获取用户信息
     */
    public static BBRouteResponse getUserInfo(BBRouteRequest routeRequest) {
        String userInfoMap = AccountManager.getUser().getUserInfoJson();
        return BBRoute.getJsonResult(userInfoMap);
    }

    /**
     * 主动获取历史订单数据
     */
    public static BBRouteResponse queryHistoryPurchasesAsync(BBRouteRequest routeRequest) {
        // The type defaults to "inapp". The callback type and name from the request tell
        // InAppPurchaseManager where to deliver the purchases, so this route itself only returns
        // success.
        String type = routeRequest.getStringParam("type", "inapp");
        String callBackType = BBRouteUtil.getCallBackType(routeRequest);
        String callBackName = BBRouteUtil.getCallBackName(routeRequest);
        InAppPurchaseManager.Companion.queryHistoryPurchases(type, callBackType, callBackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取Web用户信息
     */
    public static BBRouteResponse getUserInfoForWeb(BBRouteRequest routeRequest) {
        String returnValue = AccountManager.getUser().getUserInfoForWeb();
        return BBRoute.getRequestSuccess(returnValue);
    }

    /**
     * 检查内容
     */
    public static BBRouteResponse checkContent(BBRouteRequest routeRequest) {
        String content = routeRequest.getStringParam("content", "");
        // Success and failure are reported later as "CheckContentSuccess" or "CheckContentFail",
        // the failure carrying the message string from the user API. The route returns success
        // immediately.
        AccountManager.getApi()
                .getUserApi()
                .checkContent(content, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        GameCallbackUtils.sendCallback("CheckContentSuccess", "成功");
                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        GameCallbackUtils.sendCallback("CheckContentFail", s);
                        return null;
                    }
                });
        return BBRoute.getRequestSuccess();
    }

    /**
     * 跳转到会员中心
     */
    public static BBRouteResponse toMemberCenter(BBRouteRequest routeRequest) {
        //订阅面板来源
        String source = routeRequest.getStringParam("source", "");
        //订阅面板来源name
        String name = routeRequest.getStringParam("name", "");
        //订阅面板额外说明
        String extra = routeRequest.getStringParam("extra", "");
        //订阅后是否展示奖励
        int showReward = routeRequest.getIntParam("showReward", 0);

        // The platform is turned into a string and combined with source, name and extra into the
        // subscription source record passed to the dialog.
        SubscribeSourceRouteBean subscribeSource = SubscribeSourceManager.INSTANCE
                .createSubscribeSource(String.valueOf(routeRequest.getPlatform()),
                        source, name, extra);
        // Any nonzero showReward enables the reward. For example, 2 gives true and the default 0
        // gives false.
        SubConfigRepository.INSTANCE.showSubscribeDialog(App.getInstance().getCurrentActivity(), subscribeSource, showReward != 0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取宝宝信息
     */
    public static BBRouteResponse getBabyInfoJson(BBRouteRequest routeRequest) {
        String babyInfo = AccountManager.getBaby()
                .getBabyInfoJson();
        return BBRoute.getJsonResult(babyInfo);
    }

    /**
     * 更新宝宝信息
     */
    public static BBRouteResponse updateBabyInfo(BBRouteRequest routeRequest) {
        String babyName = routeRequest.getStringParam("name", "");
        // Missing fields fall back to an empty name, birthday 0 and sex 0, and all three are sent.
        // Null callbacks mean the update result is not reported to the caller.
        long birthday = routeRequest.getLongParam("birthday", 0L);
        int gender = routeRequest.getIntParam("sex", 0);
        BabyInfo babyInfo = new BabyInfo();
        babyInfo.setName(babyName);
        babyInfo.setBirthday(birthday);
        babyInfo.setSex(gender);
        AccountManager.getApi()
                .getUserApi()
                .updateBabyInfo(babyInfo, null, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 应用内购买
     */
    public static BBRouteResponse inAppPurchase(BBRouteRequest routeRequest) {
        String moduleId = routeRequest.getStringParam("moduleId", "");
        if (TextUtils.isEmpty(moduleId)) {
            // An empty or missing moduleId is a format error. This is checked before billing
            // availability, whose absence gives a failed response instead.
            return BBRoute.getRequestFormatError();
        }
        PayMethodManager payMethodManager = PayMethodManager.INSTANCE;
        if (payMethodManager.getCurrentSource() == null || InAppPurchaseManager.Companion
                .getBillingClient() == null) {
            return BBRoute.getRequestFailed("");
        } else {
            // A PayRequest already registered for this module is reused; otherwise a request built
            // from the module id alone is created.
            PayRequest existRequest = payMethodManager.findPayMethod(moduleId);
            if (existRequest == null) {
                existRequest = PayRequest.createForModule(moduleId);
            }
            // The lambda needs an effectively final variable, so the possibly reassigned
            // existRequest is copied first.
            PayRequest finalExistRequest = existRequest;
            // Registration is posted to the UI thread, and the route returns success without
            // waiting for it.
            HandlerUtil.runOnUiThread(() -> bindPayMethod(finalExistRequest));
            return BBRoute.getRequestSuccess();
        }
    }

    /**
     * 查看已经支付的商品列表
     */
    public static BBRouteResponse alreadyPayList(BBRouteRequest routeRequest) {
        List<OwnPurchaseBean> playPassPurchaseBeans;
        PlayPassManager.Companion instance = PlayPassManager.Companion;
        // A Play Pass holder gets its Play Pass purchases; everyone else gets the payment
        // manager's own purchases.
        if (instance.hasPlayPass()) {
            playPassPurchaseBeans = instance.getPlayPassPurchases();
        } else {
            playPassPurchaseBeans = PayMethodManager.INSTANCE.getOwnPurchases();
        }
        // A null list becomes an empty string result; otherwise the beans are serialized with Gson
        // as a JSON array.
        String sb = playPassPurchaseBeans == null ? "" : new Gson().toJson(playPassPurchaseBeans);
        return BBRoute.getJsonResult(sb);
    }

    /**
     * 打开商品详情
     */
    public static BBRouteResponse openGoodsDetail(BBRouteRequest routeRequest) {
        // Throttles repeated opens: Once keeps the time of the last markDone, and a call within
        // 500 ms of it fails. For example, calls at 0 ms and 300 ms give success then failure, and
        // a call at 600 ms succeeds again. The mark is set before the parameter checks, so a
        // rejected call also starts a new window.
        if (Once.beenDone(500, "openGoodsDetail")) {
            return BBRoute.getRequestFailed("");
        }
        Once.markDone("openGoodsDetail");

        //模块 ID
        String moduleId = routeRequest.getStringParam("moduleId", "");
        //商品总数
        int propsTotalNum = routeRequest.getIntParam("propsTotalNum", 0);
        //商品 id
        String goodsId = routeRequest.getStringParam("goodsId", "");
        //免费配置
        String freeConfig = routeRequest.getStringParam("freeConfig", "");
        //是否展示奖励
        String showReward = routeRequest.getStringParam("showReward", "0");
        //来源
        String source = routeRequest.getStringParam("source", "其它");
        //是否展示预览
        boolean showPreview = routeRequest.getBooleanParam("showPreview", false);
        // At least one of moduleId and goodsId must be present; either one alone is enough.
        if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
            //参数格式错误
            return BBRoute.getRequestFormatError();
        }
        String productExtendConfig = "";
        // With preview on, the extension config is a one-element JSON array such as
        // [{"moduleID":"m1","goodsID":"","showPreview":true}]. Otherwise it stays an empty string.
        if (showPreview) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("moduleID", moduleId);
            jsonObject.addProperty("goodsID", goodsId);
            jsonObject.addProperty("showPreview", showPreview);
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObject);
            productExtendConfig = jsonArray.toString();
        }
        GoodsParams.Builder builder = new GoodsParams.Builder();
        builder.setGoodsId(goodsId);
        builder.setModuleId(moduleId);
        builder.setPropsTotalNum(propsTotalNum);
        builder.setFreeConfig(freeConfig);
        builder.setSource(source);
        builder.setProductExtendConfig(productExtendConfig);
        // Only the exact string "1" enables the reward, so "true" or the default "0" both give
        // false.
        builder.setShowReward(TextUtils.equals(showReward, "1"));
        PlayPassManager.Companion.openGoodsDetail(App.getInstance().getCurrentActivity(), builder);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取账户id 获取
     */
    public static BBRouteResponse getAccountId(BBRouteRequest routeRequest) {
        return BBRoute.getRequestSuccess(AccountManager.getUser().getAccountId());
    }

    /**
     * 打开会员订单页面
     */
    public static BBRouteResponse showVipOrderOut(BBRouteRequest routeRequest) {
        // Opens the URL from DownloadUrlProvider in a web view over the current activity.
        CommonWebViewActivity.openUrl(App.getInstance().getCurrentActivity(), DownloadUrlProvider.getVipOrderUrl());
        return BBRoute.getRequestSuccess();
    }

    /**
     * 跳转打开商品页的 单品接口
     */
    public static BBRouteResponse openGoodsPage(BBRouteRequest routeRequest) {
        int propsTotalNum = routeRequest.getIntParam("propsTotalNum", 0);
        String freeConfig = routeRequest.getStringParam("freeConfig", "");
        // Unlike openGoodsDetail, this takes productExtendConfig directly from the request and
        // adds giftConfig. Source defaults to "4", and no module or goods id is set.
        String source = routeRequest.getStringParam("source", "4");
        String giftConfig = routeRequest.getStringParam("giftConfig", "");
        Log.e("GameCallback", "giftConfig" + giftConfig);
        String productExtendConfig = routeRequest.getStringParam("productExtendConfig", "");
        GoodsParams.Builder builder = new GoodsParams.Builder();
        builder.setPropsTotalNum(propsTotalNum);
        builder.setFreeConfig(freeConfig);
        builder.setSource(source);
        builder.setGiftConfig(giftConfig);
        builder.setProductExtendConfig(productExtendConfig);
        PlayPassManager.Companion.openGoods(App.getInstance().getCurrentActivity(), builder);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 单品判断是否为会员
     */
    private static BBRouteResponse isPlayPassMember(BBRouteRequest routeRequest) {
        return BBRoute.getRequestSuccess(InAppPurchaseManager.Companion.isPlayPassMember());
    }

    /**
     * 单品跳转
     */
    private static BBRouteResponse toPurchaseView(BBRouteRequest routeRequest) {
        // A Play Pass member gets success with the value false, and no purchase view opens. Others
        // get the purchase screen and success without a value.
        if (InAppPurchaseManager.Companion.isPlayPassMember()) {
            return BBRoute.getRequestSuccess(Boolean.FALSE);
        }
        String source = routeRequest.getStringParam("source", "");
        String name = routeRequest.getStringParam("name", "");
        String extra = routeRequest.getStringParam("extra", "");
        SubscribeSourceRouteBean subscribeSource = SubscribeSourceManager.INSTANCE
                .createSubscribeSource(String.valueOf(routeRequest.getPlatform()),
                        source, name, extra);
        AdConfigHolder.INSTANCE.openPurchase(subscribeSource);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设置 UnionVip
     */
    public static BBRouteResponse setUnionVip(BBRouteRequest routeRequest) {
        boolean isVip = routeRequest.getBooleanParam("isVip", false);
        // Stores the flag in BBPayHelper; a missing "isVip" key sets it to false.
        BBPayHelper.setIsUnionVip(isVip);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 注册相关方法
     */
    private static void registerAccountAction(String action, BBRouteFunction function) {
        // Every account action is registered through addIPCAction in the "account" group.
        BBRoute.addIPCAction("account", action, function);
    }

    /**
     * 注册账号相关方法
     */
    public static void registerRoutes() {

        registerAccountAction("showLogin", AccountRouteTable::showLogin);
        registerAccountAction("showPay", AccountRouteTable::showPay);
        registerAccountAction("getUserInfo", AccountRouteTable::getUserInfo);
        registerAccountAction("showLogout", AccountRouteTable::showLogout);
        registerAccountAction("showPrivacyAgreement", AccountRouteTable::showPrivacyAgreement);
        registerAccountAction("showUserAgreement", AccountRouteTable::showUserAgreement);
        registerAccountAction("isMembers", AccountRouteTable::isMembers);
        registerAccountAction("isLogin", AccountRouteTable::isLogin);
        // Some action names differ from their handlers: "getSkuDetails" runs updateModuleIdList,
        // "getHeadInfo" runs getNetworkHeadInfo and "showSetupPasswordDialog" runs
        // setupPasswordDialog.
        registerAccountAction("getSkuDetails", AccountRouteTable::updateModuleIdList);
        registerAccountAction("isRegularMembers", AccountRouteTable::isRegularMembers);
        registerAccountAction("isRegularMembersOverdue", AccountRouteTable::isRegularMembersOverdue);
        registerAccountAction("isSuperRegularMembers", AccountRouteTable::isSuperRegularMembers);
        registerAccountAction("isSuperRegularMembersOverdue", AccountRouteTable::isSuperRegularMembersOverdue);
        registerAccountAction("login", AccountRouteTable::login);
        registerAccountAction("refreshUserInfo", AccountRouteTable::refreshUserInfo);
        registerAccountAction("getLoginInfo", AccountRouteTable::getLoginInfo);
        registerAccountAction("sysInAppOrder", AccountRouteTable::sysInAppOrder);
        registerAccountAction("loginOut", AccountRouteTable::loginOut);
        registerAccountAction("inAppPurchase", AccountRouteTable::inAppPurchase);
        registerAccountAction("alreadyPayList", AccountRouteTable::alreadyPayList);
        registerAccountAction("showPayServiceAgreement", AccountRouteTable::showPayServiceAgreement);
        registerAccountAction("showOverseaAgreement", AccountRouteTable::showOverseaAgreement);
        registerAccountAction("getHeadInfo", AccountRouteTable::getNetworkHeadInfo);
        registerAccountAction("getBaseHeadInfo", AccountRouteTable::getBaseHeadInfo);
        registerAccountAction("getUserInfoForWeb", AccountRouteTable::getUserInfoForWeb);
        registerAccountAction("getBabyInfoJson", AccountRouteTable::getBabyInfoJson);
        registerAccountAction("updateBabyInfo", AccountRouteTable::updateBabyInfo);
        registerAccountAction("checkContent", AccountRouteTable::checkContent);
        registerAccountAction("showSetupPasswordDialog", AccountRouteTable::setupPasswordDialog);
        registerAccountAction("showModifyPasswordDialog", AccountRouteTable::showModifyPasswordDialog);
        registerAccountAction("toMemberCenter", AccountRouteTable::toMemberCenter);
        registerAccountAction("setUnionVip", AccountRouteTable::setUnionVip);
        registerAccountAction("getAccountId", AccountRouteTable::getAccountId);
        registerAccountAction("loginByTokenSign", AccountRouteTable::loginByTokenSign);
        registerAccountAction("showVipOrderOut", AccountRouteTable::showVipOrderOut);
        registerAccountAction("isSupportInApp", AccountRouteTable::isSupportInApp);
        /**
         * 单品接口
         */
        registerAccountAction("openGoodsPage", AccountRouteTable::openGoodsPage);
        registerAccountAction("openGoodsDetail", AccountRouteTable::openGoodsDetail);
        /**
         * 查看历史购买项结果
         */
        registerAccountAction("queryHistoryPurchasesAsync", AccountRouteTable::queryHistoryPurchasesAsync);
        // The two private handlers are bound through lambdas that call them from inside the class.
        registerAccountAction("toPurchaseView", routeRequest -> toPurchaseView(routeRequest));
        registerAccountAction("isPlayPassMember", routeRequest -> isPlayPassMember(routeRequest));

    }

    /**
     * 显示修改密码对话框
     */
    public static BBRouteResponse showModifyPasswordDialog(BBRouteRequest routeRequest) {
        // The "style" parameter, default 1, is passed to the dialog as its source id.
        int sourceId = routeRequest.getIntParam("style", 1);
        DialogManager.showModifyPasswordDialog(sourceId);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示设置密码对话框
     */
    public static BBRouteResponse setupPasswordDialog(BBRouteRequest routeRequest) {
        int sourceId = routeRequest.getIntParam("style", 1);
        DialogManager.showSetupPasswordDialog(sourceId);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 根据Token登录
     */
    public static BBRouteResponse loginByTokenSign(BBRouteRequest routeRequest) {
        // An empty token gives a format error. Otherwise login starts with null callbacks, and the
        // route returns success without waiting for the result.
        String token = routeRequest.getStringParam("token", "");
        if (TextUtils.isEmpty(token)) {
            return BBRoute.getRequestFormatError();
        }
        AccountManager.getLogin().loginByToken(token, null, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 更新商品模块 ID 列表
     */
    public static BBRouteResponse updateModuleIdList(BBRouteRequest routeRequest) {
        // Replaces the payment manager's module id list with the "moduleIDList" parameter,
        // deserialized through the TypeToken list type.
        List<String> playPassSkuList = routeRequest.getListParam("moduleIDList", new TypeToken<List<String>>() {
        }.getType());
        PayMethodManager.INSTANCE.setModuleIdList(playPassSkuList);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取请求头信息
     */
    public static BBRouteResponse getNetworkHeadInfo(BBRouteRequest routeRequest) {
        // Unlike getBaseHeadInfo, this takes no key list and returns NetworkManager's full head
        // info.
        return BBRoute.getRequestSuccess(NetworkManager.getInstance().getHeadInfo());
    }

}
