/*
 * Triggers the DRM check in the Huawei DRM module when it is registered, and does nothing
 * otherwise.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 华为 DRM 授权插件
 */
public class HuaweiDrmPao extends BasePao {

    public interface IHuaweiDrm {
        void check();
    }

    public static void check() {
        IHuaweiDrm plugin = getPlugin(ModuleNameConstants.huaweiDrm);
        if (plugin != null) {
            plugin.check();
        }
    }
}
