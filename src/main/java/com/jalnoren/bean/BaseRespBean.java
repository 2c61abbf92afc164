/*
 * Common server reply. isSuccess is true only when status is exactly "1", so a null status counts
 * as failure.
 */
package com.jalnoren.bean;

/**
 * 服务器通用应答：status "1" 为成功，info 为说明
 */
public class BaseRespBean {

    public String status;
    public String info;

    public boolean isSuccess() {
        return "1".equals(status);
    }
}
