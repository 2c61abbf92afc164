/*
 * Process-wide holder for one VerifyCallback: BaseUmpVerifyActivity reads it each time a result is
 * reported, and each setCallback replaces the previous callback.
 */
package com.jalnoren.plugin.ump.manager;

import com.jalnoren.plugin.ump.callback.VerifyCallback;

/**
 * 当前年龄验证框的结果回调
 */
public class VerifyCallbackRegistry {

    private static final VerifyCallbackRegistry INSTANCE = new VerifyCallbackRegistry();
    private VerifyCallback callback;

    public static VerifyCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public VerifyCallback getCallback() {
        return callback;
    }
}
