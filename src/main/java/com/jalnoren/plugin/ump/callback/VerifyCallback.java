package com.jalnoren.plugin.ump.callback;

import android.app.Activity;

/**
 * 年龄验证结果
 */
public interface VerifyCallback {
    /**
     * @param isSuccess 年龄满足
     * @param isClose   用户关闭了验证框
     */
    void onVerifyResult(Activity activity, boolean isSuccess, boolean isClose);
}
