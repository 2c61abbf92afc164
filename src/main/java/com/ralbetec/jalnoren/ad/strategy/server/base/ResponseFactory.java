/*
 * Joins code and message; for example, 404 and "x" give "code:404,msg:x".
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

/**
 * 网络错误说明
 */
public class ResponseFactory {
    public static String createErrorMessage(int code, String msg) {
        return "code:" + code + ",msg:" + msg;
    }
}
