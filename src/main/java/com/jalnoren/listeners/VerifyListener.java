package com.jalnoren.listeners;

/**
 * 家长验证结果
 */
public interface VerifyListener {
    void verifySuccessful();

    /**
     * @param isNewAdult 验证未通过的附加标记（如次数受限）
     */
    void verifyFailure(boolean isNewAdult);
}
