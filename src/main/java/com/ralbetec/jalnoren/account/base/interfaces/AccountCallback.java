package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 账号状态回调（视频专辑分支的最小版本）
 */
public interface AccountCallback {
}
