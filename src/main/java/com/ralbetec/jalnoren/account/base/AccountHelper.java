/*
 * Keeps a static list of AccountCallback objects; this class only removes entries and never adds
 * them.
 */
package com.ralbetec.jalnoren.account.base;

import com.ralbetec.jalnoren.account.base.interfaces.AccountCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号回调的登记（视频专辑分支的最小版本）
 */
public class AccountHelper {

    private static final List<AccountCallback> callbacks = new ArrayList<>();

    public static void removeCallback(AccountCallback callback) {
        callbacks.remove(callback);
    }
}
