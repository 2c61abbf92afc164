/*
 * Base class for account listeners; every method is an empty default, so a subclass overrides only
 * the events it needs.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

import com.ralbetec.jalnoren.account.base.base.BaseUserData;

/**
 * 账号变化的监听（默认什么也不做）
 */
public abstract class IAccountListener {

    public void loginStateChange(boolean isLogin, boolean isSyncData) {
    }

    public void onChangeInAppOrder() {
    }

    public void onChangeUserData(BaseUserData userData) {
    }
}
