/*
 * Sink for verification analytics that Analytics forwards to once set. Analytics passes its
 * verifyType, requestCode and titleKind into these type, verifyType and level slots by position.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 验证框统计：type 为验证类型，verifyType 为请求码，level 为标题类型
 */
public interface AnalyticListener {
    void setFrom(String from);

    void onCancel(int type, int verifyType, int level);

    void onClickError(int type, int verifyType, int level);

    void onClickRight(int type, int verifyType, int level);

    void onLock(int type, int verifyType, int level);

    void onVerifyShow(int type, int verifyType, int level);

    void onVerifySuccess(int type, int verifyType, int level);

    /**
     * The default methods do nothing, so implementers override them only when needed.
     */
    default void setShow(boolean isShow) {
    }

    default void setSuccess(boolean isSuccess) {
    }

    default void resetPasswordSuccess() {
    }

    void trafficVerifySuccess();

    void viewActivating(String viewNo);
}
