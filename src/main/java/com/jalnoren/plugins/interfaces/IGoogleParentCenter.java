/*
 * Contract for the parent-center plugin: read its traffic-verify switch, or open its screen.
 */
package com.jalnoren.plugins.interfaces;

public interface IGoogleParentCenter {

    /**
     * 获取google家长中心的验证开关
     *
     * @return 验证开关
     */
    boolean getGoogleSwitchTrafficVerify();

    /**
     * 从游戏进入google家长中心
     */
    void toGoogleParentCenter();
}
