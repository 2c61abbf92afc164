/*
 * Account-facing actions: opening a QQ group through a view intent, and reading the child's age
 * bracket from UserManager.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 用户相关操作
 */
public class UserUtil {

    /**
     * 用 QQ 加群（groupKey 为 QQ 群的 key），没有 QQ 可打开时返回 false
     */
    public static boolean joinQQGroup(String groupKey) {
        // groupKey is appended as given to a fixed URI. NEW_TASK is needed because the intent is
        // started from the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app resolves the intent, the method returns false instead of letting
        // startActivity throw.
        if (intent.resolveActivity(App.get().getPackageManager()) == null) {
            return false;
        }
        App.get().startActivity(intent);
        return true;
    }

    /** 用户（宝宝）年龄段 */
    public static String getAge() {
        return com.jalnoren.managers.UserManager.getAge();
    }
}
