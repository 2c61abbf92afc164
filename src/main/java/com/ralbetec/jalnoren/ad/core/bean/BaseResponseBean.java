/*
 * Holds a server reply's status and info; isSuccess compares status with "1", so a null or missing
 * status counts as failure.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 广告服务端的应答外壳：status 为 "1" 表示成功
 */
public class BaseResponseBean {
    private String status;
    private String info;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    /** 失败时给出的结果码 */
    public String getResultCode() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
