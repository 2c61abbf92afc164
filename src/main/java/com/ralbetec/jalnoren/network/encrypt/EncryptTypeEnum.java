/*
 * Encryption types with their integer header codes; AES, the sole constant, is 2.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * 请求头信息（ClientHeaderInfo）的加密类型；type() 随请求以 EncryptType 头发出
 */
public enum EncryptTypeEnum {
    AES(2);

    private final int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
