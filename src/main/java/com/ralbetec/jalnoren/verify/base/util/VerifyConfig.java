package com.ralbetec.jalnoren.verify.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 验证规则：答错次数上限与上锁。答错达上限后上锁，锁定期间不再弹出验证（记在 SharedPreferences，各进程共用）
 */
public class VerifyConfig {

    private static final VerifyConfig INSTANCE = new VerifyConfig();
    private static final String SP_NAME = "verify_config";
    private static final String KEY_LOCK_TIME = "lock_time";
    /** 答错上限 */
    private static final int MAX_ERROR_TIME = 3;
    /** 上锁时长 */
    public static final long LOCK_MILLIS = 60_000L;

    public static VerifyConfig get() {
        return INSTANCE;
    }

    public int getMaxErrorTime() {
        return MAX_ERROR_TIME;
    }

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 上锁：从现在起 LOCK_MILLIS 内不可验证 */
    public static void ipcLock() {
        sp().edit().putLong(KEY_LOCK_TIME, System.currentTimeMillis()).apply();
    }

    /** 是否在锁定期内 */
    public static boolean isLocked() {
        long lockTime = sp().getLong(KEY_LOCK_TIME, 0L);
        long now = System.currentTimeMillis();
        return lockTime > 0 && now >= lockTime && now - lockTime < LOCK_MILLIS;
    }
}
