/*
 * Opens the member center through the module named MemberCenter, passing the activity, callback
 * name and source unchanged.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

/**
 * 会员中心（模块 "MemberCenter"）：模块不存在时什么也不做
 */
public class MemberCenterPao extends BasePao {

    public interface IMemberCenter {
        void toMemberCenter(Activity activity, String callbackName, String source);
    }

    public static void toMemberCenter(Activity activity, String callbackName, String source) {
        Object module = getPlugin("MemberCenter");
        // Null, or an object of another type, fails this test, so nothing happens.
        if (module instanceof IMemberCenter) {
            ((IMemberCenter) module).toMemberCenter(activity, callbackName, source);
        }
    }
}
