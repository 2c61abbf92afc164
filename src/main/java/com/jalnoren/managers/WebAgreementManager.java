package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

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
        if (SpUtil.getBoolean("privacy_agreement", false)) {
            return false;
        }
        // TEMP(routes branch): agreement screens are not built on this branch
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
        // TEMP(routes branch): agreement screens are not built on this branch
    }
}
