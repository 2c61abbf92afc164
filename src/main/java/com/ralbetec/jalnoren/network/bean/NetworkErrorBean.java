/*
 * Immutable pair of an error code and its message, both set once in the constructor and only read
 * through getters.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * 请求失败：错误码与说明
 */
public class NetworkErrorBean {

    private final int code;
    private final String message;

    public NetworkErrorBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
