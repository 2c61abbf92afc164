package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 设置密码窗口的事件
 */
public abstract class ISetupPasswordListener extends PasswordListener {
}
