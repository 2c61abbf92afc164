package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The envelope of the recommend servers' answers: result code ("0" is success), message, data. */
public class ResultBean<T> {
    public String resultCode;
    public String resultMessage;
    public T data;

    public boolean isSuccess() { return "0".equals(resultCode); }
    public String getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }
    public T getData() { return data; }
}
