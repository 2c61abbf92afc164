/*
 * Receives permission request results through the single instance. It only logs the request code;
 * the permissions and grant results are not read.
 */
package com.ralbetec.jalnoren.baseservice;

import com.jalnoren.utils.BBLogUtil;

/**
 * 权限申请结果
 */
public class BBPermissionRequestManager {

    private static final BBPermissionRequestManager instance = new BBPermissionRequestManager();

    public static BBPermissionRequestManager getInstance() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BBLogUtil.d("onRequestPermissionsResult " + requestCode);
    }
}
