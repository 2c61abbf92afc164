/*
 * Plain model for the server's common response envelope, read and written through getters and
 * setters, with success decided by the status text.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 服务器统一响应：status（"1" 成功）、info（说明）、data（数据）
 */
public class BBResponse<T> {
    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** 结果说明（同 info） */
    public String getResultMessage() {
        return info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // The constant is on the left, so a null status gives false rather than an exception; text
        // such as "01" is also false.
        return "1".equals(status);
    }
}
