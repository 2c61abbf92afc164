/*
 * Requests, with code 7008, every manifest permission not yet granted and records that a request
 * was made. The matching result handler stores in App.writeSDCard whether write-external-storage
 * was granted. Results carrying other request codes are ignored.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendPermissonUtil;

import java.util.List;

/**
 * 游戏请求权限：申请清单中尚未授予的权限（请求码 7008）
 */
public class RequestPermissionManager {

    public static final int REQUEST_CODE = 7008;

    /**
     * 申请清单中尚未授予的全部权限
     */
    public static void requestPermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        List<String> fail = ExtendPermissonUtil.getFailPermissions(activity, ExtendPermissonUtil.getManifestPermissions(activity));
        // When everything is already granted, no dialog opens and the requested flag is not saved.
        if (fail.isEmpty()) {
            return;
        }
        // The flag is saved before the system dialog opens, so it is set even if the user
        // dismisses the dialog.
        ApkUtil.saveIsRequestedPermission();
        activity.requestPermissions(fail.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 本管理器发起的请求有结果后，授予了写存储权限时记下
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The loop is bounded by both arrays, so arrays of different lengths cannot index past
        // either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])) {
                com.jalnoren.app.App.writeSDCard = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }
}
