package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 修改密码窗口的事件
 */
public abstract class IModifyPasswordListener extends PasswordListener {
}
