/*
 * Holds the verify rules: the wrong-answer limit, fixed flags, the parent's chosen verify type and
 * a time-based lock. The type and the lock time live in one private SharedPreferences file, which
 * is opened on each access through the App instance. After ipcLock, isLocked reports true until
 * LOCK_MILLIS have passed.
 */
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
    private static final String KEY_VERIFY_TYPE = "verify_type";
    /** 验证方式：图片题 */
    public static final int VERIFY_TYPE_IMAGE = 0;
    /** 验证方式：乘法题（默认） */
    public static final int VERIFY_TYPE_MULTIPLICATION = 1;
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

    /** 流量受限提示（否则为无 Wi-Fi 提示）；本程序不限流量 */
    public boolean isLimitTraffic() {
        return false;
    }

    /** 图片题的语音，-1 为按题型 */
    public int getImageVoiceId() {
        return -1;
    }

    /** 家长设置的验证方式 */
    public int getVerifyType() {
        // With no stored choice, the multiplication type is used.
        return sp().getInt(KEY_VERIFY_TYPE, VERIFY_TYPE_MULTIPLICATION);
    }

    public void setVerifyType(int verifyType) {
        sp().edit().putInt(KEY_VERIFY_TYPE, verifyType).apply();
    }

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 上锁：从现在起 LOCK_MILLIS 内不可验证 */
    public static void ipcLock() {
        // Stores only the start time; the lock length comes from LOCK_MILLIS when it is checked,
        // so changing that constant also changes locks already stored.
        sp().edit().putLong(KEY_LOCK_TIME, System.currentTimeMillis()).apply();
    }

    /** 是否在锁定期内 */
    public static boolean isLocked() {
        long lockTime = sp().getLong(KEY_LOCK_TIME, 0L);
        long now = System.currentTimeMillis();
        // A stored 0 means never locked. For example, lockTime 1000 with now 30000 gives 29000,
        // under 60000, so the lock holds; at now 61000 it has expired. A clock set earlier than
        // lockTime also reads as unlocked.
        return lockTime > 0 && now >= lockTime && now - lockTime < LOCK_MILLIS;
    }
}
