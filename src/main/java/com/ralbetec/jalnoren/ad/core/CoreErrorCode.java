/*
 * Turns adapter error codes into messages; unknown codes fall back to "error " plus the number.
 */
package com.ralbetec.jalnoren.ad.core;

/** 适配层错误码与说明 */
public class CoreErrorCode {
    public static String getErrorMessage(int code) {
        switch (code) {
            case 50001:
                return "unit id is null";
            case 50010:
                return "render fail";
            case 50012:
                return "native element not met";
            default:
                return "error " + code;
        }
    }

    public static String getErrorMessage(int code, String msg) {
        // Appends ":" and msg only when msg is non-empty: (50010, "timeout") gives "render
        // fail:timeout", and (7, null) gives "error 7".
        return getErrorMessage(code) + (msg == null || msg.isEmpty() ? "" : ":" + msg);
    }
}
