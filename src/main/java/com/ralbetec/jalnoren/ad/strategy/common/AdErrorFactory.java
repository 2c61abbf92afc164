/*
 * Maps string error codes to AdError objects that carry a fixed English message for the code plus
 * a caller-supplied sub code and sub message. The shorter overloads fill every omitted part with
 * an empty string, and all of them end in the four-argument form. A few codes splice an extra
 * detail string into their message, and code 312 also marks the error as a render failure. Any
 * code not listed falls back to code 999 with the message unknown.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

public class AdErrorFactory {

    /**
     * 创建一个AdError
     */
    public static AdError createError(String errorCode) {
        // Sub code, sub message and detail all become empty strings.
        return createError(errorCode, "", "");
    }

    public static AdError createError(String errorCode, String detailStr) {
        // The detail matters only for codes whose message includes it: 302, 303, 304, 317, 503 and
        // 511. Every other code ignores it.
        return createError(errorCode, "", "", detailStr);
    }

    public static AdError createError(String errorCode, String subErrorCode, String subMsg) {
        // The detail is empty, so codes that splice it in get only their fixed text; 302, for
        // example, then yields a message that starts with a space.
        return createError(errorCode, subErrorCode, subMsg, "");
    }
    public static AdError createError(String errorCode, String subErrorCode, String subMsg, String detailStr) {
        AdError adError;
        // Switching on a String throws NullPointerException when errorCode is null, so callers
        // must always pass a code.
        switch (errorCode) {
            case "100":
                adError = new AdError(errorCode, "Exception in sdk", subErrorCode, subMsg);
                break;
            case "101":
                adError = new AdError(errorCode, "Https status exception", subErrorCode, subMsg);
                break;
            case "102":
                adError = new AdError(errorCode, "Service status error", subErrorCode, subMsg);
                break;
            case "201":
                adError = new AdError(errorCode, "Network is unavailable", subErrorCode, subMsg);
                break;
            case "202":
                adError = new AdError(errorCode, "Server is unavailable", subErrorCode, subMsg);
                break;
            case "300":
                adError = new AdError(errorCode, "adProviderType or unitId is null", subErrorCode, subMsg);
                break;
            case "301":
                adError = new AdError(errorCode, "Ad load time out", subErrorCode, subMsg);
                break;
            case "302":
                // The detail is placed in front, so a detail X gives "X Adapter does not exist".
                adError = new AdError(errorCode, detailStr + " Adapter does not exist", subErrorCode, subMsg);
                break;
            case "303":
                // The detail follows the comma with no space between them.
                adError = new AdError(errorCode, "Not satisfy the Cap configuration," + detailStr, subErrorCode, subMsg);
                break;
            case "304":
                adError = new AdError(errorCode, "Not satisfy the  Placing configuration," + detailStr, subErrorCode, subMsg);
                break;
            case "305":
                adError = new AdError(errorCode, "Placement's Ad is loading", subErrorCode, subMsg);
                break;
            case "306":
                adError = new AdError(errorCode, "Please check if your network sdk version is correct", subErrorCode, subMsg);
                break;
            case "307":
                adError = new AdError(errorCode, "Not satisfy the Fail-request's configuration", subErrorCode, subMsg);
                break;
            case "308":
                adError = new AdError(errorCode, "The placement load too frequent within the specified time period after load failure", subErrorCode, subMsg);
                break;
            case "309":
                adError = new AdError(errorCode, "The placement load too many times within the specified time period", subErrorCode, subMsg);
                break;
            case "310": // placement 请求过程中，不满足条件跳过
                adError = new AdError(errorCode, "Not satisfy the Placement's Request Placing configuration", subErrorCode, subMsg);
                break;
            case "311": // 广告已销毁
                adError = new AdError(errorCode, "Ad destroy", subErrorCode, subMsg);
                break;
            case "312": // 广告展示失败
                adError = new AdError(errorCode, "Ad render fail", subErrorCode, subMsg);
                // This is the only code that marks the error as a render error.
                adError.setRenderError(true);
                // The show-timeout flag is set only when the sub code equals the string form of
                // 50006; the check uses equals, so a null sub code just gives false.
                boolean isLoadTimeout = String.valueOf(50006).equals(subErrorCode);
                if (isLoadTimeout) { //展示超时
                    adError.setShowTimeout(true);
                }
                break;
            case "313":
                adError = new AdError(errorCode, "show return false", subErrorCode, subMsg);
                break;
            case "314": //广告不在缓存中
                adError = new AdError(errorCode, "cache is not available", subErrorCode, subMsg);
                break;
            case "315": //展示上线
                adError = new AdError(errorCode, "show limit", subErrorCode, subMsg);
                break;
            case "316": // SDK内部错误
                adError = new AdError(errorCode, "AdManager is null", subErrorCode, subMsg);
                break;
            case "317": //外投c2s请求价格失败
                // The detail is appended directly after the colon.
                adError = new AdError(errorCode, "c2s requestPrice fail:" + detailStr, subErrorCode, subMsg);
                break;
            case "400": // 请求配置失败
                adError = new AdError(errorCode, "request ad config fail", subErrorCode, subMsg);
                break;
            case "401": // 广告位出错
                adError = new AdError(errorCode, "get Placement error", subErrorCode, subMsg);
                break;
            case "404": // 请求context为null异常
                adError = new AdError(errorCode, "Request Context is null! Please check the Ad init Context", subErrorCode, subMsg);
                break;
            case "501":
                adError = new AdError(errorCode, "Return Ad is empty", subErrorCode, subMsg);
                break;
            case "502":
                adError = new AdError(errorCode, "Context or activity has been destory", subErrorCode, subMsg);
                break;
            case "503":
                // As with 302, the detail is placed in front of the fixed text.
                adError = new AdError(errorCode, detailStr + " ad destory", subErrorCode, subMsg);
                break;
            case "504":
                adError = new AdError(errorCode, "The placement strategy does not contain any ad sources", subErrorCode, subMsg);
                break;
            case "505":
                adError = new AdError(errorCode, "Ad sources are filtered, no ad source is currently available", subErrorCode, subMsg);
                break;
            case "506":
                adError = new AdError(errorCode, "Video failed", subErrorCode, subMsg);
                break;
            case "507":
                adError = new AdError(errorCode, "Ad noAvailable", subErrorCode, subMsg);
                break;
            case "508":
                adError = new AdError(errorCode, "activity is null in show", subErrorCode, subMsg);
                break;
            case "509":
                adError = new AdError(errorCode, "container is null in show", subErrorCode, subMsg);
                break;
            case "510":
                adError = new AdError(errorCode, "adNativeBean is null in show", subErrorCode, subMsg);
                break;
            case "511":
                // The detail, the activity name, is appended after the colon.
                adError = new AdError(errorCode, "activity is destroyed in show,activity name:" + detailStr, subErrorCode, subMsg);
                break;
            case "601":
                adError = new AdError(errorCode, "Please check your appkey", subErrorCode, subMsg);
                break;
            case "602":
                adError = new AdError(errorCode, "Please check your appid", subErrorCode, subMsg);
                break;
            case "603":
                adError = new AdError(errorCode, "Please check your placementid", subErrorCode, subMsg);
                break;
            case "701": // debug返回失败
                adError = new AdError(errorCode, "debug return error", subErrorCode, subMsg);
                break;
            default:
                // The given code is replaced by 999, while the sub code and sub message still pass
                // through unchanged.
                adError = new AdError("999", "unknown", subErrorCode, subMsg);
        }

        return adError;
    }
}
