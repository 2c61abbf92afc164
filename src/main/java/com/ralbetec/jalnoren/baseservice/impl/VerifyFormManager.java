package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.jalnoren.managers.verify.ParentVerifyManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

/**
 * 家长验证表单：由家长验证（ParentVerifyManager）出题，结果以请求码与结果码交回；
 * 通过为 RESULT_PASS，答错或关闭为 RESULT_FAIL。
 */
public class VerifyFormManager {

    public static final int RESULT_PASS = 1;
    public static final int RESULT_FAIL = 0;

    private static final VerifyFormManager instance = new VerifyFormManager();

    public static VerifyFormManager get() {
        return instance;
    }

    /**
     * 在 activity 上显示验证；没有界面时直接以未通过交回
     */
    public void showVerify(Activity activity, Builder builder) {
        if (activity == null) {
            builder.deliver(RESULT_FAIL);
            return;
        }
        ParentVerifyManager.create()
                .setTitleKind(builder.titleKind)
                .setRequestCode(builder.requestCode)
                .addSuccessListener(close -> builder.deliver(RESULT_PASS))
                .addFailListener(close -> builder.deliver(RESULT_FAIL))
                .show(activity);
    }

    public static class Builder {
        private boolean forceShow;
        private int requestCode;
        private int titleKind;
        private IVerifyForm.OnVerifyResult result;

        /**
         * 即使最近验证过也显示（本程序不记最近的验证，每次都显示）
         */
        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * 标题类型（验证的用途）
         */
        public Builder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        public Builder setResult(IVerifyForm.OnVerifyResult result) {
            this.result = result;
            return this;
        }

        private void deliver(int resultCode) {
            if (result != null) {
                result.onVerifyResult(requestCode, resultCode, null);
            }
        }
    }
}
