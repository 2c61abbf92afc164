/*
 * Called when the exit-time stat upload ends, whatever its outcome.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 退出时统计上传结束（成功、失败或超时）
 */
public interface ISendDataCallback {
    void onFinish();
}
