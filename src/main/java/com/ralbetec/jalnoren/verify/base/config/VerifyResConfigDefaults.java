/*
 * Fallback page layout for skins: the returned config answers -1, meaning no page, in both
 * orientations.
 */
package com.ralbetec.jalnoren.verify.base.config;

import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;

/**
 * 皮肤未提供的页面：本程序没有密码验证页，布局为 -1
 */
public class VerifyResConfigDefaults {

    public static IPwdUiConfig getPwdUiConfig(IVerifyResConfig config) {
        return isLand -> -1;
    }
}
