/*
 * Opens three account dialogs through AccountManager: login, set password and change password.
 * Each lifecycle event is reported back to the game through GameCallbackManager as a key plus a
 * state string. The public show* methods post their work through UIUtil.postTaskSafely. The
 * private methods then turn the Style value into the dialog style number the account library takes
 * and open the dialog on App.get().getCurAct(). Login reports under LoginCallback with cancel,
 * success, onStart and onEnd. The two password dialogs use their own keys with show, dismiss,
 * success or the failure message.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.interfaces.IModifyPasswordListener;
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;

/**
 * 功能：新账户登录功能
 */
public class CommonLoginManager {
    //回调登录信息到游戏
    public static final String cancelCallback = "cancel";
    /**
     * These are the state values sent under loginCallbackKey, one for each matching ILoginListener
     * override in startLogin.
     */
    public static final String successCallback = "success";
    public static final String startCallback = "onStart";
    public static final String endCallback = "onEnd";

    //回调登录信息标识
    public static final String loginCallbackKey = "LoginCallback";

    public @interface Style {
        //会员中心风格
        int MemberCenterStyle = 1;
        //家长中心风格
        int ParentCenterStyle = 2;
    }

    /**
     * 功能：展示登录界面
     *
     * @param style 登录界面风格：1会员中心样式、2家长中心样式
     * @param gotoUrl   登录成功跳转的路由地址
     */
    public static void showLogin(String gameCategory, @Style int style, String gotoUrl, String cpParams) {
        //保存登录后跳转路由地址
        if (!TextUtils.isEmpty(gotoUrl)) {
            // The route is stored only when gotoUrl is non-empty, so an empty or null value leaves
            // any earlier saved route in place.
            SpUtil.putString("LOGIN_GOTOURL", gotoUrl);
        }
        // The login is posted rather than opened directly, so startLogin reads the current
        // activity only when the task runs.
        UIUtil.postTaskSafely(() -> {
            startLogin(style, gameCategory, cpParams);
        });
    }

    /**
     * 功能：修改密码界面
     * @param style 家长中心key属性
     */
    public static void showModifyPasswordDialog(@Style int style) {
        // Posted like showLogin, so the current activity is looked up when the task runs.
        UIUtil.postTaskSafely(() -> openModifyPasswordDialog(style));
    }

    /**
     * 功能：设置密码界面
     * @param style 家长中心key属性
     */
    public static void showSetupPasswordDialog(@Style int style) {
        UIUtil.postTaskSafely(() -> openSetupPasswordDialog(style));
    }

    /**
     * 功能：展示登录界面
     * 参数1：弹窗样式（1会员中心样式、2家长中心样式）
     * 参数2：游戏分类
     * 参数3：埋点附加参数
     */
    private static void startLogin(@Style int style, String gameCategory, String cpParams) {
        // 游戏侧使用：1会员中心样式、2家长中心样式
        int dialogStyle;
        // Parent-centre style maps to dialog style 1. Member-centre and any unknown value map to 4
        // here, whereas both password dialogs map that case to 2.
        switch (style) {
            case Style.ParentCenterStyle:
                dialogStyle = 1;
                break;
            case Style.MemberCenterStyle:
            default:
                dialogStyle = 4;
                break;
        }
        String gameCategoryName;
        // Category codes "1", "2" and "3" name the game type. Anything else, including null, is
        // labelled as a route trigger.
        if ("1".equals(gameCategory)) {
            gameCategoryName = "2D游戏";
        } else if ("2".equals(gameCategory)) {
            gameCategoryName = "3D游戏";
        } else if ("3".equals(gameCategory)) {
            gameCategoryName = "web端";
        } else {
            gameCategoryName = "路由触发";
        }
        // Every branch above assigns a non-empty label, so the suffix is always appended. For
        // example, category "2" with cpParams "home" gives "3D游戏_home", and a null cpParams yields
        // "_null" through string concatenation.
        if (!TextUtils.isEmpty(gameCategoryName)) {
            gameCategoryName = gameCategoryName + "_" + cpParams;
        }
        // Each listener override calls super first and then forwards a fixed state string. The
        // built login is started on the current activity, with analytics tagged by the category
        // label.
        AccountManager.login()
                .setStyle(dialogStyle)
                .setListener(new ILoginListener() {
                    @Override
                    public void cancel() {
                        super.cancel();
                        // 取消登录回调
                        GameCallbackManager.gameCallback(loginCallbackKey, cancelCallback);
                    }

                    @Override
                    public void success() {
                        super.success();
                        // 登录成功回调
                        GameCallbackManager.gameCallback(loginCallbackKey, successCallback);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // 开始登录回调
                        GameCallbackManager.gameCallback(loginCallbackKey, startCallback);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // 登录结束回调
                        GameCallbackManager.gameCallback(loginCallbackKey, endCallback);
                    }
                })
                // 埋点
                .setAnalytics(LoginAnalyticsManager.createLoginAnalytics(gameCategoryName))
                .start(App.get().getCurAct());
    }

    /**
     * 功能：设置密码弹窗
     */
    private static void openSetupPasswordDialog(@Style int style) {
        // 游戏侧使用：1会员中心样式、2家长中心样式
        int dialogStyle;
        // Same mapping as the modify dialog: parent-centre gives 1, and anything else gives 2.
        switch (style) {
            case Style.ParentCenterStyle:
                dialogStyle = 1;
                break;
            case Style.MemberCenterStyle:
            default:
                dialogStyle = 2;
                break;
        }
        // Events are reported under SetupPasswordCallback. The fail override sends the raw failure
        // message as the state instead of a fixed word.
        AccountManager.getAccountUI()
                .showSetupPasswordDialog(App.get().getCurAct(), dialogStyle, new ISetupPasswordListener() {
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // 设置密码窗口消失
                        GameCallbackManager.gameCallback("SetupPasswordCallback", "dismiss");
                    }

                    @Override
                    public void success() {
                        super.success();
                        // 设置密码成功回调
                        GameCallbackManager.gameCallback("SetupPasswordCallback", "success");
                    }

                    @Override
                    public void show() {
                        super.show();
                        // 设置密码窗口展示
                        GameCallbackManager.gameCallback("SetupPasswordCallback", "show");
                    }

                    @Override
                    public void fail(String msg) {
                        super.fail(msg);
                        // 设置密码失败回调
                        GameCallbackManager.gameCallback("SetupPasswordCallback", msg);
                    }
                });
    }

    /**
     * 功能：家长中心-修改密码界面
     */
    private static void openModifyPasswordDialog(@Style int style) {
        // 游戏侧使用：1会员中心样式、2家长中心样式
        int dialogStyle;
        switch (style) {
            case Style.ParentCenterStyle:
                dialogStyle = 1;
                break;
            case Style.MemberCenterStyle:
            default:
                dialogStyle = 2;
                break;
        }
        // Mirrors the setup dialog but reports under ModifyPasswordCallback, again passing the
        // failure message itself as the state.
        AccountManager.getAccountUI()
                .showModifyPasswordDialog(App.get().getCurAct(), dialogStyle, new IModifyPasswordListener() {
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // 修改密码窗口消失
                        GameCallbackManager.gameCallback("ModifyPasswordCallback", "dismiss");
                    }

                    @Override
                    public void success() {
                        super.success();
                        // 修改密码成功回调
                        GameCallbackManager.gameCallback("ModifyPasswordCallback", "success");
                    }

                    @Override
                    public void show() {
                        super.show();
                        // 修改密码窗口展示
                        GameCallbackManager.gameCallback("ModifyPasswordCallback", "show");
                    }

                    @Override
                    public void fail(String msg) {
                        super.fail(msg);
                        // 修改密码失败回调
                        GameCallbackManager.gameCallback("ModifyPasswordCallback", msg);
                    }
                });
    }
}
