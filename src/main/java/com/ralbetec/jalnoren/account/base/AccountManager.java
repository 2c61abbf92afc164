/*
 * Account facade over state stored in shared preferences as JSON under three keys: the account,
 * the baby info and the in-app orders. The data classes reread and parse their key on every call,
 * so being logged in simply means the account key holds text. signedIn writes the account,
 * notifies AccountCallback listeners and starts a sync. A sync saves the fetched baby info and
 * orders and tells the order listeners. Logout removes all three keys and notifies again. Caller
 * callbacks for network results are posted with UIUtil.postTaskSafely, but the sync's saves and
 * its order notice run on the thread the response arrives on.
 */
package com.ralbetec.jalnoren.account.base;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.bean.AccountBean;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener;
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 账号：当前用户（未登录时为空）、宝宝信息、会员数据与应用内购订单（vipGoodsList），
 * 登录后由账号服务器（AccountApi）同步；登录与密码窗口由账号界面（AccountDialogs）展示。
 */
public class AccountManager {

    /**
     * Logout removes all three keys, so any new stored item needs its key removed there too.
     */
    private static final String SP_ACCOUNT = "ACCOUNT_DATA";
    private static final String SP_BABY = "ACCOUNT_BABY_DATA";
    private static final String SP_ORDERS = "ACCOUNT_IN_APP_ORDERS";

    /**
     * Every part is a static object created when the class loads; getInstance and the static
     * getters hand out those same objects.
     */
    private static final AccountManager instance = new AccountManager();
    private static final UserData userData = new UserData();
    private static final MemberData memberData = new MemberData();
    private static final BabyData babyData = new BabyData();
    private static final InAppOrderData inAppOrderData = new InAppOrderData();
    private static final Business business = new Business();
    private static final AccountCore accountCore = new AccountCore();
    private static final AccountUI accountUI = new AccountUI();

    public static AccountManager getInstance() {
        return instance;
    }

    /** 登录账号的联系方式（手机号），未登录时为 null */
    public String getAccountInfo() {
        // Rereads the stored account on each call, so the result follows the latest login or
        // logout.
        AccountBean account = userData.account();
        return account == null ? null : account.getPhone();
    }

    public static UserData getUserData() {
        return userData;
    }

    public static MemberData getMemberData() {
        return memberData;
    }

    public static BabyData getBabyData() {
        return babyData;
    }

    public static InAppOrderData getInAppOrderData() {
        return inAppOrderData;
    }

    public static Business getBusiness() {
        return business;
    }

    public static AccountCore getAccountCore() {
        return accountCore;
    }

    public static AccountUI getAccountUI() {
        return accountUI;
    }

    /**
     * Each call returns a fresh builder, so settings do not carry over from one login window to
     * the next.
     */
    public static LoginBuilder login() {
        return new LoginBuilder();
    }

    /** 登录成功：保存账号并从服务器同步宝宝信息与订单 */
    static void signedIn(AccountBean account) {
        // The account must be saved before listeners run and before the sync, because both read
        // login state from this preference; without it synAccountData would see no login and fail.
        SpUtil.putString(SP_ACCOUNT, JsonUtil.toJson(account));
        // isSyncData is false here; the sync results arrive later through inAppOrderChange.
        AccountCallback.INSTANCE.loginStateChange(true, false, new com.ralbetec.jalnoren.account.base.base.BaseUserData(account.getAccountId(), true));
        // No callbacks are given, so a sync failure after login goes unreported.
        accountCore.synAccountData(null, null);
    }

    public static class UserData {
        AccountBean account() {
            // An empty or missing preference means logged out.
            String json = SpUtil.getString(SP_ACCOUNT, "");
            return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, AccountBean.class);
        }

        public boolean isLogin() {
            return account() != null;
        }

        public String getAccountId() {
            AccountBean account = account();
            // A logged-out caller gets an empty string rather than null, unlike getAccountInfo on
            // the manager.
            return account == null ? "" : account.getAccountId();
        }

        public String getPhone() {
            AccountBean account = account();
            return account == null ? "" : account.getPhone();
        }

        /** 未登录时为空串 */
        public String getUserInfoJson() {
            AccountBean account = account();
            return account == null ? "" : JsonUtil.toJson(account);
        }

        /** 给网页的用户信息：登录状态、账号 id、会员状态 */
        public String getUserInfoForWeb() {
            JsonObject json = new JsonObject();
            // Each getter rereads the preference; for example, a logged-out user yields isLogin
            // false, accountId "" and isVip false.
            json.addProperty("isLogin", isLogin());
            json.addProperty("accountId", getAccountId());
            json.addProperty("isVip", memberData.isMembers());
            return json.toString();
        }
    }

    public static class MemberData {
        /** 会员：账号的会员到期时间在现在之后（未登录或从未开通时不是会员） */
        public boolean isMembers() {
            AccountBean account = userData.account();
            // Compared in milliseconds with the device clock, so changing the device time changes
            // the result. For example, an end time of now + 86,400,000 is a member for one more
            // day, and a stored 0 is never in the future.
            return account != null && account.getVipEndTime() > System.currentTimeMillis();
        }

        /** 开通过会员且已过期 */
        public boolean isMembersOverdue() {
            AccountBean account = userData.account();
            // The > 0 check separates never opened (0) from expired. For example, an end time of
            // 1000 with the clock at 2000 gives true, while an end time of 0 gives false.
            return account != null && account.getVipEndTime() > 0
                    && account.getVipEndTime() <= System.currentTimeMillis();
        }
    }

    public static class BabyData {
        public BabyInfoBean getBabyInfo() {
            String json = SpUtil.getString(SP_BABY, "");
            // A missing or empty value gives null, so callers must handle having no baby info.
            return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, BabyInfoBean.class);
        }

        public String getBabyInfoJson() {
            BabyInfoBean baby = getBabyInfo();
            return baby == null ? "" : JsonUtil.toJson(baby);
        }

        void save(BabyInfoBean bean) {
            SpUtil.putString(SP_BABY, JsonUtil.toJson(bean));
        }
    }

    public static class InAppOrderData {
        /** 已购的应用内商品订单（服务器同步的，未登录或未购买时为空） */
        public List<InAppOrderBean> getVipGoodsList() {
            String json = SpUtil.getString(SP_ORDERS, "");
            // The TypeToken makes the elements InAppOrderBean rather than generic maps. An empty
            // preference or a null parse becomes a new empty list, so this never returns null.
            List<InAppOrderBean> list = TextUtils.isEmpty(json) ? null
                    : JsonUtil.fromJson(json, new TypeToken<List<InAppOrderBean>>() {}.getType());
            return list == null ? new ArrayList<>() : list;
        }

        void save(List<InAppOrderBean> list) {
            // Null is stored as an empty JSON array, so a sync that returns no orders clears any
            // saved earlier.
            SpUtil.putString(SP_ORDERS, JsonUtil.toJson(list == null ? new ArrayList<>() : list));
        }
    }

    public static class Business {
        private final LoginBusiness loginBusiness = new LoginBusiness();
        private final BabyInfoBusiness babyInfoBusiness = new BabyInfoBusiness();

        public LoginBusiness getLoginBusiness() {
            return loginBusiness;
        }

        public BabyInfoBusiness getBabyInfoBusiness() {
            return babyInfoBusiness;
        }
    }

    public static class LoginBusiness {
        /**
         * Logout is local only: no server call is made, the three keys are removed, listeners hear
         * a logged-out state with an empty id, and success runs on the caller's thread.
         */
        public void logout(Function0<Unit> success, Function1<String, Unit> fail) {
            SpUtil.remove(SP_ACCOUNT);
            SpUtil.remove(SP_BABY);
            SpUtil.remove(SP_ORDERS);
            AccountCallback.INSTANCE.loginStateChange(false, false, new com.ralbetec.jalnoren.account.base.base.BaseUserData("", false));
            if (success != null) {
                success.invoke();
            }
        }
    }

    public static class BabyInfoBusiness {
        /** 保存宝宝信息（登录时同时提交到账号服务器） */
        public void updateBabyInfo(BabyInfoBean bean, Function0<Unit> success, Function1<String, Unit> fail) {
            // The bean is saved locally first, so getBabyInfo shows the change at once even if the
            // upload later fails. The upload happens only when logged in.
            babyData.save(bean);
            if (userData.isLogin()) {
                AccountApi.updateBabyInfo(bean);
            }
            // success runs right after the request is sent, not after the server answers.
            if (success != null) {
                success.invoke();
            }
        }

        /** 昵称等内容的检查：不能为空，最长 20 个字 */
        public void checkContent(String content, Function0<Unit> success, Function1<String, Unit> fail) {
            // Rejects null, empty or whitespace-only text. Both callbacks are required here, since
            // neither is null-checked.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                fail.invoke("内容不能为空");
            } else if (content.length() > 20) {
                fail.invoke("内容过长");
            } else {
                success.invoke();
            }
        }
    }

    public static class AccountCore {
        /** 从账号服务器同步宝宝信息与订单；未登录时算失败 */
        public void synAccountData(Function0<Unit> success, Function0<Unit> fail) {
            // A logged-out call fails at once on the caller's thread, while a network failure is
            // posted to the UI thread.
            if (!userData.isLogin()) {
                if (fail != null) {
                    fail.invoke();
                }
                return;
            }
            AccountApi.sync(userData.getAccountId(), (baby, orders) -> {
                // A null baby keeps the stored baby info, but the orders are saved even when null,
                // which clears them to an empty list.
                if (baby != null) {
                    babyData.save(baby);
                }
                inAppOrderData.save(orders);
                // Order listeners are told on the response thread, before the caller's success is
                // posted.
                AccountCallback.INSTANCE.inAppOrderChange();
                if (success != null) {
                    UIUtil.postTaskSafely(success::invoke);
                }
            }, () -> {
                if (fail != null) {
                    UIUtil.postTaskSafely(fail::invoke);
                }
            });
        }

        /** 用游戏给的登录凭证登录（账号服务器换取账号） */
        public void loginByTokenSign(String token, Function0<Unit> success, Function1<String, Unit> fail) {
            // The whole success step is posted, so signedIn runs its preference write, listener
            // calls and sync start on the UI thread before the caller's success.
            AccountApi.loginByToken(token, account -> UIUtil.postTaskSafely(() -> {
                signedIn(account);
                if (success != null) {
                    success.invoke();
                }
            }), message -> {
                // A failure message is posted only when a fail callback was given; it may be empty
                // or null, as AccountApi passes it through.
                if (fail != null) {
                    UIUtil.postTaskSafely(() -> fail.invoke(message));
                }
            });
        }
    }

    public static class AccountUI {
        public void showSetupPasswordDialog(Activity activity, int style, ISetupPasswordListener listener) {
            // Setup passes false and modify passes true as the second argument to
            // AccountDialogs.showPassword.
            AccountDialogs.showPassword(activity, false, listener);
        }

        public void showModifyPasswordDialog(Activity activity, int style, IModifyPasswordListener listener) {
            AccountDialogs.showPassword(activity, true, listener);
        }
    }

    public static class LoginBuilder {
        private int style;
        private ILoginListener listener;
        private LoginAnalyticsManager.LoginAnalytics analytics;

        public LoginBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LoginBuilder setListener(ILoginListener listener) {
            this.listener = listener;
            return this;
        }

        public LoginBuilder setAnalytics(LoginAnalyticsManager.LoginAnalytics analytics) {
            this.analytics = analytics;
            return this;
        }

        public void start(Activity activity) {
            // A missing listener is replaced by an empty ILoginListener, whose methods all do
            // nothing, so AccountDialogs always gets a non-null listener.
            ILoginListener l = listener == null ? new ILoginListener() {} : listener;
            if (analytics != null) {
                // The show event is recorded before the window opens, once for each start call.
                analytics.recordShow();
            }
            AccountDialogs.showLogin(activity, style, l);
        }
    }
}
