/*
 * Static entry points for the privacy and permission screens. A first-run privacy confirmation
 * page is gated by the privacy_agreement preference. A permission explanation page is offered
 * until permissions have been requested once. Bundled HTML agreement pages open in a web view
 * activity in a chosen orientation, and getPlugins and getPermission build JSON array text of
 * module names and requested permissions.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 隐私协议与权限说明页
 */
public class WebAgreementManager {

    /** 隐私协议确认页请求码 */
    public static final int REQUEST_PRIVACY_AGREEMENT = 10010;
    /** 权限说明页请求码 */
    public static final int REQUEST_PERMISSION_DIALOG = 10013;

    /**
     * 未同意过隐私协议时打开协议确认页（结果回到 10010）
     *
     * @return 是否打开了协议页
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        // Skips the page once the privacy_agreement preference is true; otherwise every call
        // launches the page and returns true.
        if (SpUtil.getBoolean("privacy_agreement", false)) {
            return false;
        }
        AgreementConfirmationActivity.Companion.launch(activity, new AgreementInfo(new AgreementManager.Builder(REQUEST_PRIVACY_AGREEMENT)));
        return true;
    }

    /**
     * 从未申请过权限时先展示权限说明页
     */
    public static boolean isShowPermissionDialog() {
        return !ApkUtil.isRequestedPermissionsBefore();
    }

    /**
     * 权限说明页（结果回到 10013）
     */
    public static void showPermissionDialog(Activity activity) {
        AgreementManager.Builder builder = new AgreementManager.Builder(REQUEST_PERMISSION_DIALOG);
        builder.setStyle(2);
        AgreementConfirmationActivity.Companion.launch(activity, new AgreementInfo(builder));
    }

    // ---- 账号路由：协议网页（随包的协议页面），打开了返回 true
    private static final String PRIVACY_AGREEMENT_URL = "file:///android_asset/web/privacy_agreement.html";
    /**
     * Both pages load from the app's assets folder, so they open without a network.
     */
    private static final String USER_AGREEMENT_URL = "file:///android_asset/web/user_agreement.html";

    public static boolean toAgreement(Activity activity, String url, String title) {
        // The orientation follows App's isScreenVertical flag at the time of the call; true opens
        // portrait.
        return toAgreement(activity, com.jalnoren.app.App.get().isScreenVertical, url, title);
    }

    private static boolean toAgreement(Activity activity, boolean isPortrait, String url, String title) {
        // Returns false without launching when there is no activity or the url is null or empty.
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return false;
        }
        com.jalnoren.activity.BaseUnifyWebViewActivity.start(activity, isPortrait, url, title, false);
        return true;
    }

    /**
     * H variants force landscape and V variants force portrait, whatever the current screen flag
     * is.
     */
    public static boolean toPrivacyAgreementH(Activity activity) {
        return toAgreement(activity, false, PRIVACY_AGREEMENT_URL, "隐私政策");
    }

    public static boolean toPrivacyAgreementV(Activity activity) {
        return toAgreement(activity, true, PRIVACY_AGREEMENT_URL, "隐私政策");
    }

    public static boolean toUserAgreementH(Activity activity) {
        return toAgreement(activity, false, USER_AGREEMENT_URL, "用户协议");
    }

    public static boolean toUserAgreementV(Activity activity) {
        return toAgreement(activity, true, USER_AGREEMENT_URL, "用户协议");
    }

    public static void showInternationalAgreement(Activity activity) {
        // The returned flag is ignored; the title is in English and the orientation comes from the
        // app's screen flag.
        toAgreement(activity, PRIVACY_AGREEMENT_URL, "Privacy Policy");
    }

    // ---- 路由表（routes2a）
    /**
     * 隐私信息：应用中的插件模块（JSON 数组文本）
     */
    public static String getPlugins() {
        org.json.JSONArray array = new org.json.JSONArray();
        // Module names appear in the order AppModuleManager returns them; with no modules the
        // result is [].
        for (com.jalnoren.base.AppModule<?> module : com.ralbetec.jalnoren.baseservice.AppModuleManager.get().getModules()) {
            array.put(module.getModuleName());
        }
        return array.toString();
    }

    /**
     * 隐私信息：清单申请的权限（JSON 数组文本）
     */
    public static String getPermission() {
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            android.content.Context context = com.jalnoren.app.App.get();
            // GET_PERMISSIONS fills requestedPermissions from the manifest; it is null when none
            // are declared.
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    array.put(permission);
                }
            }
        } catch (Exception e) {
            // On a lookup failure the array stays empty, so the method returns [] instead of
            // throwing.
            e.printStackTrace();
        }
        return array.toString();
    }
}
