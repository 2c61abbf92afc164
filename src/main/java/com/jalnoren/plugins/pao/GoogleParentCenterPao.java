/*
 * Static entry points that look up the parent-center plugin by name through BasePao and forward to
 * it, with a fallback when none is found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleParentCenter;

/**
 * @描述：家长中心complication方法实现
 */
public class GoogleParentCenterPao extends BasePao {

    /**
     * The same string that PluginGoogleParentCenter returns from getModuleName and desc.
     */
    private final static String NAME = "GoogleParentCenter";

    /**
     * 获取google家长中心的验证开关
     *
     * @return 验证开关
     */
    public static boolean getGoogleSwitchTrafficVerify() {
        IGoogleParentCenter iGoogleParentCenter = (IGoogleParentCenter) BasePao.getPlugin(NAME);
        // A missing plugin yields false here, and toGoogleParentCenter below likewise returns
        // without doing anything.
        if (iGoogleParentCenter == null) {
            return false;
        }
        return iGoogleParentCenter.getGoogleSwitchTrafficVerify();
    }

    /**
     * 从游戏进入google家长中心
     */
    public static void toGoogleParentCenter() {
        IGoogleParentCenter iGoogleParentCenter = (IGoogleParentCenter) BasePao.getPlugin(NAME);
        if (iGoogleParentCenter == null) {
            return;
        }
        iGoogleParentCenter.toGoogleParentCenter();
    }
}
