/*
 * Login window events with empty defaults; LoginBuilder uses a bare instance when no listener is
 * set.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 登录窗口的事件（默认什么也不做）
 */
public abstract class ILoginListener {

    public void onStart() {
    }

    public void success() {
    }

    public void cancel() {
    }

    public void onEnd() {
    }
}
