/*
 * Factory methods for the common route responses. Each one pairs a single status code with a fixed
 * info text, and all but the data overload send an empty string as data.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 协议公共返回结果
 */
public class BBRouteConstant {

    /** 成功 */
    public static final int STATUS_SUCCESS = 0;
    /** 执行失败 */
    public static final int STATUS_FINAL = 1;
    /** 参数错误 */
    public static final int STATUS_PARAM_ERROR = 2;
    /** 协议格式错误 */
    public static final int STATUS_FORMAT_ERROR = 3;
    /** 未找到模块或接口 */
    public static final int STATUS_UNFIND = 4;

    public static BBRouteResponse getRequestSuccess() {
        return new BBRouteResponse(STATUS_SUCCESS, "", "success");
    }

    /** 成功并带数据 */
    public static BBRouteResponse getRequestSuccess(Object data) {
        return new BBRouteResponse(STATUS_SUCCESS, data, "success");
    }

    /**
     * BBRouteTable.setResultJsonString returns this when a JSON result is null.
     */
    public static BBRouteResponse getRequestFinal() {
        return new BBRouteResponse(STATUS_FINAL, "", "final");
    }

    public static BBRouteResponse getRequestParamError() {
        return getRequestParamError("param error");
    }

    /**
     * Lets a route table replace the default "param error" info with its own message.
     */
    public static BBRouteResponse getRequestParamError(String info) {
        return new BBRouteResponse(STATUS_PARAM_ERROR, "", info);
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(STATUS_FORMAT_ERROR, "", "format error");
    }

    public static BBRouteResponse getRequestUnfind() {
        // BBRouteRequest returns this when the module has no route table or the table wrote no
        // result.
        return new BBRouteResponse(STATUS_UNFIND, "", "unfind");
    }
}
