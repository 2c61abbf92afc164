/*
 * Shared password window events with empty defaults, extended by the setup and modify listeners.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 密码窗口的事件（默认什么也不做）
 */
public abstract class PasswordListener {

    public void show() {
    }

    public void success() {
    }

    public void fail(String msg) {
    }

    public void dismiss() {
    }
}
