package com.ralbetec.jalnoren.verify.base.config.password;

/**
 * 一种验证页面的布局
 */
public interface IPwdUiConfig {
    /** 布局 id，-1 表示没有该页面 */
    int getVerifyLayoutId(boolean isLand);
}
