package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;

/** Hears whether a click on a recommended app was handled. */
public interface IWMRClickCallback {
    void clickResult(boolean success, AppInfoBean appInfoBean);
}
