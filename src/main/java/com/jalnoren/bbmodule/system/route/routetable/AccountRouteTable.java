/*
 * Routes account, membership, purchase, shop, agreement and network-header requests by matching
 * the request's interfaceName against a fixed set of strings and running the matching private
 * handler. Each handler reads its arguments through the inherited parameter getters, calls an
 * account, payment, shop or agreement manager, and reports back through setResult. Handlers that
 * open UI take the host from App.get().getCurAct(). Several handlers only start an operation and
 * report success at once. For refreshUserInfo and checkContent the real outcome reaches the game
 * later through GameCallbackManager.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.PayViewPao;
import com.jalnoren.plugins.pao.ShopPao;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.List;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 帐号路由表
 */
public class AccountRouteTable extends BBRouteTable {

    public AccountRouteTable(String platform) {
        super(platform);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base class is given the request before dispatch. The switch then matches
        // interfaceName exactly and case-sensitively, and a null name would make the String switch
        // throw NullPointerException.
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "login":
                login();
                break;
            case "showLogin":
                showLogin();
                break;
            case "refreshUserInfo":
                refreshUserInfo();
                break;
            case "showLogout":
                showLogout();
                break;
            case "loginOut":
                loginOut();
                break;
            case "isMembers":
                isMembers();
                break;
            case "toMemberCenter":
                toMemberCenter();
                break;
            case "showPay":
                showPay();
                break;
            case "getLoginInfo":
                getLoginInfo();
                break;
            case "getUserInfo":
                getUserInfo();
                break;
            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;
            case "showUserAgreement":
                showUserAgreement();
                break;
            case "showOverseaAgreement":
                showOverseaAgreement();
                break;
            case "isRegularMembers":
                isRegularMembers();
                break;
            case "isRegularMembersOverdue":
                isRegularMembersOverdue();
                break;
            case "isSuperRegularMembers":
                isSuperRegularMembers();
                break;
            case "isSuperRegularMembersOverdue":
                isSuperRegularMembersOverdue();
                break;
            case "isLogin":
                isLogin();
                break;
            case "inAppPurchase":
                inAppPurchase();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "alreadyPayList":
                alreadyPayList();
                break;
            case "showPayServiceAgreement":
                showPayServiceAgreement();
                break;
            case "getHeadInfo":
                getHeadInfo();
                break;
            case "getBaseHeadInfo":
                getBaseHeadInfo();
                break;
            case "getUserInfoForWeb":
                getUserInfoForWeb();
                break;
            case "updateBabyInfo":
                updateBabyInfo();
                break;
            case "getBabyInfoJson":
                getBabyInfoJson();
                break;
            case "checkContent":
                checkContent();
                break;
            case "showSetupPasswordDialog"://设置密码
                showSetupPasswordDialog();
                break;
            case "showModifyPasswordDialog"://修改密码
                showModifyPasswordDialog();
                break;
            case "sysInAppOrder":
                sysInAppOrder();
                break;
            case "setUnionVip":
                setUnionVip();
                break;
            case "getAccountId":
                getAccountId();
                break;
            case "loginByTokenSign":
                loginByTokenSign();
                break;
            case "showVipOrderOut":
                showVipOrderOut();
                break;
            case "isSupportInApp":
                isSupportInApp();
                break;
            case "openGoodsPage":
                openGoodsPage();
                break;
            case "openGoodsDetail":
                openGoodsDetail();
                break;
            // An unrecognised interface name leaves this method without calling setResult.
            default:
                break;
        }
    }

    private void openGoodsDetail() {
        // Debounces repeated taps with the Once library. A call within 500 ms of the last markDone
        // returns without setting any result. For example, calls at 0 ms and 300 ms open the
        // detail only once.
        if (Once.beenDone(500L, "openGoodsDetail")) {
            return;
        }
        // The mark is made before parameter validation, so a request rejected for an empty
        // moduleId still blocks the next 500 ms.
        Once.markDone("openGoodsDetail");
        String moduleID = getStringParame("moduleId");
        int propsTotalNum = getIntegerParame("propsTotalNum");
        String freeConfig = getStringParame("freeConfig", "");
        //判断参数合法性
        if (TextUtils.isEmpty(moduleID)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // The goods ID is left empty, so the shop detail is selected by the module ID alone.
        IShop.ShopInfoBean shopInfoBean = new IShop.ShopInfoBean();
        shopInfoBean.setGoodsID("");
        shopInfoBean.setModuleID(moduleID);
        shopInfoBean.setPropsTotalNum(propsTotalNum);
        shopInfoBean.setFreeConfig(freeConfig);

        ShopPao.Companion.openShopDetail(App.get().getCurAct(), shopInfoBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void openGoodsPage() {
        // No validation here: a missing count becomes 0 and a missing free config becomes an empty
        // string, and success is always reported.
        int propsTotalNum = getIntegerParame("propsTotalNum",0);
        String freeConfig = getStringParame("freeConfig","");
        IShop.ShopInfoBean shopInfoBean = new IShop.ShopInfoBean();
        shopInfoBean.setPropsTotalNum(propsTotalNum);
        shopInfoBean.setFreeConfig(freeConfig);
        ShopPao.Companion.openShop(App.get().getCurAct(),shopInfoBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isSupportInApp() {
        // Both plugins must be present, which is the same pair that inAppPurchase checks before
        // paying.
        boolean isSupport = GooglePlayPurchasesPao.INSTANCE.getPlugin() != null
                && JalnorenPayManager.INSTANCE.getPlugin() != null;
        setResult(isSupport);
    }

    /**
     * 查询已经支付商品
     */
    private void alreadyPayList() {
        List<OwnPurchaseBean> list;
        // The shop plugin takes precedence over the pay manager when present. A null list is
        // reported as an empty string rather than "null", while an empty list serialises to "[]".
        if (ShopPao.Companion.hasShop()) {
            list = ShopPao.Companion.alreadyPayList();
        } else {
            list = JalnorenPayManager.INSTANCE.queryPurchases();
        }
        setResult(list == null ? "" : new Gson().toJson(list));
    }

    /**
     * 执行内购原流程
     */
    private void inAppPurchase() {
        String moduleId = getStringParame("moduleId");
        if (TextUtils.isEmpty(moduleId)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // Runs after the moduleId check, so a missing moduleId yields a format error even when the
        // plugins are absent, and a missing plugin yields the final result.
        if (JalnorenPayManager.INSTANCE.getPlugin() == null
                || GooglePlayPurchasesPao.INSTANCE.getPlugin() == null) {
            setResult(BBRouteConstant.getRequestFinal());
            return;
        }

        // If the pay manager cannot build data for this module, the generic purchasing data for
        // the same moduleId is used instead.
        PayMethodData payData = JalnorenPayManager.INSTANCE.createPayMethodData(moduleId);
        if (payData == null) {
            payData = PayMethodData.createPurchasingData(moduleId);
        }
        JalnorenPayManager.INSTANCE.pay(payData);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取订阅商品详细信息
     */
    private void getSkuDetails() {
        List<String> models = getArrayParame("moduleIDList");
        // The call's return value is not used here, so success only means the query was issued.
        JalnorenPayManager.INSTANCE.getSkuDetails(models);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void setUnionVip() {
        // Defaults to false when isVip is absent, which clears the union-VIP flag.
        boolean b = getBooleanParame("isVip", false);
        BBPayHelper.INSTANCE.setIsUnionVip(b);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 登录
     */
    private void login() {
        // Success is set immediately, and the outcome of the login UI is not part of this result.
        AccountPao.showGameLogin();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示登录对话框
     */
    private void showLogin() {
        // Style defaults to 1. The target URL and location name are passed through without checks.
        int style = getIntegerParame("style", 1);
        String gotoUrl = getStringParame("gotoUrl");
        String locationName = getStringParame("locationName");
        CommonLoginManager.showLogin(getPlatform(),
                style, gotoUrl, locationName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 刷新用户数据
     */
    private void refreshUserInfo() {
        // Starts an asynchronous sync. The first callback reports "success" and the second reports
        // "fail", both under the UpdateAccountData event. Because setResult follows at once, the
        // route result does not reflect the sync outcome.
        AccountManager.getAccountCore().synAccountData(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("UpdateAccountData", "", "success");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("UpdateAccountData", "", "fail");
                return null;
            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示注销重要提醒对话框
     */
    private void showLogout() {
        AccountPao.showLogout();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 登出
     */
    private void loginOut() {
        // Both callbacks are null, so the logout's own result is not observed here.
        AccountManager.getBusiness().getLoginBusiness().logout(null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否是会员、已付费或已解锁全部
     */
    private void isMembers() {
        // True if any of three sources says so: the global paid flag, the account's membership, or
        // a Google Play unlock-all purchase. The checks short-circuit in that order.
        boolean isMembers = AppGlobal.isHasBeenPaid
                || AccountManager.getMemberData().isMembers()
                || GooglePlayPurchasesPao.INSTANCE.isUnlockAll();
        setResult(isMembers);
    }

    /**
     * 调用后显示会员中心
     */
    private void toMemberCenter() {
        String source = getStringParame("source");
        // The member center is opened with the fixed callback key MEMBER_CENTER_CALLBACK, and the
        // caller's source is passed along.
        MemberCenterPao.toMemberCenter(App.get().getCurAct(), "MEMBER_CENTER_CALLBACK", source);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取登录的用户信息
     */
    private void getLoginInfo() {
        // Returns the same JSON as getUserInfo.
        setResult(AccountManager.getUserData().getUserInfoJson());
    }

    /**
     * 获取登录的用户信息
     */
    private void getUserInfo() {
        setResult(AccountManager.getUserData().getUserInfoJson());
    }

    /**
     * 获取供网页使用的用户信息
     */
    private void getUserInfoForWeb() {
        setResult(AccountManager.getUserData().getUserInfoForWeb(), false);
    }

    /**
     * 显示隐私政策
     */
    private void showPrivacyAgreement() {
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity curAct = App.get().getCurAct();
        // When isVertical is absent it defaults to false, so the horizontal page is shown. The
        // result is whatever the agreement manager returns.
        if (isVertical) {
            setResult(WebAgreementManager.toPrivacyAgreementV(curAct));
        } else {
            setResult(WebAgreementManager.toPrivacyAgreementH(curAct));
        }
    }

    /**
     * 显示用户协议
     */
    private void showUserAgreement() {
        boolean isVertical = getBooleanParame("isVertical", false);
        Activity curAct = App.get().getCurAct();
        // Same vertical and horizontal selection as the privacy agreement, with false as the
        // default.
        if (isVertical) {
            setResult(WebAgreementManager.toUserAgreementV(curAct));
        } else {
            setResult(WebAgreementManager.toUserAgreementH(curAct));
        }
    }

    /**
     * 国际服用户协议
     */
    private void showOverseaAgreement() {
        WebAgreementManager.showInternationalAgreement(App.get().getCurAct());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否是正式会员
     */
    private void isRegularMembers() {
        // Reads the membership flag that isMembers also consults, but without the paid and
        // unlock-all alternatives.
        setResult(AccountManager.getMemberData().isMembers());
    }

    /**
     * 判断是否是过期正式会员
     */
    private void isRegularMembersOverdue() {
        setResult(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 判断是否是超级会员
     */
    private void isSuperRegularMembers() {
        // Answers with the same isMembers check that isRegularMembers uses.
        setResult(AccountManager.getMemberData().isMembers());
    }

    /**
     * 判断是否是过期超级会员
     */
    private void isSuperRegularMembersOverdue() {
        // Answers with the same overdue check that isRegularMembersOverdue uses.
        setResult(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 判断用户是否登录了
     */
    private void isLogin() {
        setResult(AccountManager.getUserData().isLogin());
    }

    /**
     * 显示支付弹框
     */
    private void showPay() {
        String payPlansId = getStringParame("payPlansId");
        String payPlansSku = getStringParame("payPlansSku");
        String payPlansPrice = getStringParame("payPlansPrice");
        // The price type defaults to 2 when absent.
        int payPlansPriceType = getIntegerParame("payPlansPriceType", 2);
        String paySuccessTip = getStringParame("paySuccessTip");
        String payPlansName = getStringParame("payPlansName");
        // Only id, price and success tip are required. Any empty value gives a parameter error,
        // and sku and name may be empty.
        if (TextUtils.isEmpty(payPlansId)
                || TextUtils.isEmpty(payPlansPrice)
                || TextUtils.isEmpty(paySuccessTip)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PayMethodData payData = PayMethodData.createRouteTableData(
                payPlansName,
                payPlansId,
                payPlansPrice,
                paySuccessTip,
                payPlansSku, payPlansPriceType);
        // The pay view receives null as its third argument.
        PayViewPao.toPay(App.get().getCurAct(), payData, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 按传入的key数组获取报文头的字段
     */
    private void getBaseHeadInfo() {
        List<String> headKeys = getArrayParame("headKeys");
        // Converts the key list into the String array form that NetworkManager expects. The result
        // contains only the requested header fields.
        String[] headKeysArray = headKeys.toArray(new String[0]);
        setResult(NetworkManager.getInstance().getBaseHeadInfo(headKeysArray));
    }

    /**
     * 获取报文头类型
     */
    private void getHeadInfo() {
        setResult(NetworkManager.getInstance().getHeadInfo());
    }

    /**
     * 获取宝宝信息
     */
    private void getBabyInfoJson() {
        setResult(AccountManager.getBabyData().getBabyInfoJson());
    }

    /**
     * 获取帐号ID
     */
    private void getAccountId() {
        setResult(AccountManager.getUserData().getAccountId());
    }

    /**
     * 使用token登录
     */
    private void loginByTokenSign() {
        String token = getStringParame("token");
        if (TextUtils.isEmpty(token)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        AccountManager.getAccountCore().loginByTokenSign(token, null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 更新宝宝信息
     */
    private void updateBabyInfo() {
        String nickName = getStringParame("name");
        // A missing birthday becomes 0L. Name and sex are passed through unvalidated.
        Long birthday = getLongParame("birthday", 0L);
        Integer sex = getIntegerParame("sex");
        BabyInfoBean bean = new BabyInfoBean();
        bean.setName(nickName);
        bean.setBirthday(birthday);
        bean.setSex(sex);
        // Fire-and-forget: both callbacks are null, and success is reported before the update
        // completes.
        AccountManager.getBusiness().getBabyInfoBusiness()
                .updateBabyInfo(bean, null, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 检查内容，结果通过游戏回调返回
     */
    private void checkContent() {
        String content = getStringParame("content");
        // The check is asynchronous. Success sends the CheckContentSuccess event, and failure
        // forwards the failure message string as CheckContentFail. The immediate success result
        // only means the check was started.
        AccountManager.getBusiness().getBabyInfoBusiness().checkContent(content, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                GameCallbackManager.gameCallback("CheckContentSuccess", "成功");
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                GameCallbackManager.gameCallback("CheckContentFail", s);
                return null;
            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示密码设置
     */
    private void showSetupPasswordDialog() {
        // Style defaults to 1, the same default used by showLogin and showModifyPasswordDialog.
        int style = getIntegerParame("style", 1);
        CommonLoginManager.showSetupPasswordDialog(style);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示密码修改
     */
    private void showModifyPasswordDialog() {
        int style = getIntegerParame("style", 1);
        CommonLoginManager.showModifyPasswordDialog(style);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示会员支付协议
     */
    private void showPayServiceAgreement() {
        String agreementUrl;
        // Debug builds open a different agreement document from release builds. Both are shown
        // under the same title.
        if (BBHelper.isDebugApp()) {
            agreementUrl = "https://agreement.cloudhost.example/OssFileCache/resources/agreement_template/PA202111230019.html";
        } else {
            agreementUrl = "https://agreement.cloudhost.example/OssFileCache/resources/agreement_template/PA202111230009.html";
        }
        setResult(
                WebAgreementManager.toAgreement(App.get().getCurAct(),
                        agreementUrl, "付费服务协议"));
    }

    /**
     * 同步内购订单
     */
    private void sysInAppOrder() {
        String data = getStringParame("data");
        // Empty or missing order data is rejected with a parameter error before anything is
        // forwarded.
        if (TextUtils.isEmpty(data)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AccountPao.sysInAppOrder(data);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void showVipOrderOut() {
        // Opens the refund page from ApiManager in a landscape web view on the current activity.
        CommonWebViewActivity.toLandscapeActivity(App.get().getCurAct(), ApiManager.getRefundDomain());
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
