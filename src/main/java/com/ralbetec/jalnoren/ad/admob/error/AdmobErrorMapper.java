/*
 * Turns an error code and message into report text: codes 0 to 3 get fixed names, and other codes
 * fall back to the message.
 */
package com.ralbetec.jalnoren.ad.admob.error;

import android.text.TextUtils;

/**
 * AdMob错误映射
 */
public class AdmobErrorMapper {
    public static String mapErrorMessage(int errorCode, String message) {
        switch (errorCode) {
            case 0:
                return "INTERNAL_ERROR";
            case 1:
                return "INVALID_REQUEST";
            case 2:
                return "NETWORK_ERROR";
            case 3:
                return "NO_FILL";
            default:
                // A null or empty message comes back as is, and one containing the connection
                // phrase shrinks to that phrase alone.
                if (TextUtils.isEmpty(message)) {
                    return message;
                } else if (message.contains("Error while connecting to ad server")) {
                    return "Error while connecting to ad server";
                } else {
                    return message;
                }
        }
    }
}
