package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

/** Receives the server's answer to a recommend or stats request. */
public interface IRequestCallback {
    void success(ResultDataBean resultDataBean);
    void fail(String msg);
}
