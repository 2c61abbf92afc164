/*
 * Tracks a pre-registration reward as one integer stored through SpUtil under PRE_REGISTER_KEY,
 * moving from 0 (none) to 1 (registered) to 2 (rewarded). Marking sets 1 from 0 or 1 and never
 * lowers a rewarded state. Claiming acts only from 1, so its analytics event and toast fire once
 * until resetPreRegister sets the value back to 0.
 */
package com.jalnoren.plugin.googleplaypurchases.manager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleplaypurchases.R;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 事前登录
 */
public class PreRegisterManager {

    private static final String PRE_REGISTER_KEY = "PRE-REGISTER-REWORD";
    private static final String PRE_REGISTER_EVENT_ID = "M18756E41_96CB_4333_BE77_D64C885FB6BA";

    private static final int STATE_NONE = 0;// 未登录
    private static final int STATE_REGISTERED = 1;// 已登录
    private static final int STATE_REWARDED = 2;// 领奖

    /**
     * 标记已事前登录（已领奖时不变）
     */
    public static void markPreRegistered() {
        // An absent value reads as STATE_NONE, so a first mark stores 1.
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) != STATE_REWARDED) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_REGISTERED);
        }
    }

    /**
     * 标记已事前登录（已领奖时不变）
     */
    public static void markPreRegisteredOnce() {
        // Same body as markPreRegistered, so calling either one, once or repeatedly, ends at 1
        // unless the state is already 2.
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) != STATE_REWARDED) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_REGISTERED);
        }
    }

    /**
     * 领取事前登录奖励，这里的事件只会触发一次
     */
    public static void claimPreRegisterReward() {
        // From 0 or 2 nothing happens; for example, a second claim reads 2 and returns with no
        // second event or toast.
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) == STATE_REGISTERED) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_REWARDED);
            // 上报已领奖励事件
            AiolosAnalysisManager.getInstance().recordEvent(PRE_REGISTER_EVENT_ID);
            // Toast展示已领奖励
            ToastUtil.showToastShort(App.get().getString(R.string.google_purchases_pre_register));
        }
    }

    /**
     * 重置事前登录标记
     */
    public static void resetPreRegister() {
        // After the reset, a new mark followed by a claim fires the event and toast again.
        SpUtil.putInt(PRE_REGISTER_KEY, STATE_NONE);
    }

}
