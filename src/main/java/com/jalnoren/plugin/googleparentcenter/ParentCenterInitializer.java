/*
 * Starts the parent-center base module by calling init on ParentCenterImpl's shared instance.
 */
package com.jalnoren.plugin.googleparentcenter;

import com.ralbetec.jalnoren.pc.main.ParentCenterImpl;

/**
 * 家长中心基础模块的启动：建立 ParentCenterImpl 的模块（菜单模块随后经 ParentCenterMgr 注册菜单）
 */
public class ParentCenterInitializer {

    public static void init() {
        ParentCenterImpl.INSTANCE.init();
    }
}
