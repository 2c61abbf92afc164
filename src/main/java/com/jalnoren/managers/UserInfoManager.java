/*
 * Reads the agreement flag from AgreementPrefs on every call, without caching it.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs;

/**
 * 个人信息授权：用户同意隐私政策即同意收集个人信息
 */
public class UserInfoManager {

    public static boolean isUserInfoAgreed() {
        return AgreementPrefs.INSTANCE.isAgreed();
    }
}
