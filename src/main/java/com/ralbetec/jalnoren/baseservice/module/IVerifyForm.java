/*
 * Holds only the result callback, which VerifyFormManager.Builder calls when a check ends.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Intent;

/**
 * 家长验证表单
 */
public interface IVerifyForm {

    /**
     * 验证结果：请求码、结果码（1 为通过）与附带数据
     */
    interface OnVerifyResult {
        void onVerifyResult(int requestCode, int resultCode, Intent data);
    }
}
