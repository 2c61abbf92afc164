/*
 * Holds one route result: a status code from BBRouteConstant, a data payload and an info text, all
 * in public, mutable fields.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 协议返回结果：status 状态码（见 BBRouteConstant），data 数据，info 说明
 */
public class BBRouteResponse {

    public int status;
    public Object data;
    public String info;

    public BBRouteResponse(int status, String data, String info) {
        // The cast makes this call pick the Object constructor rather than calling itself.
        this(status, (Object) data, info);
    }

    public BBRouteResponse(int status, Object data, String info) {
        this.status = status;
        this.data = data;
        this.info = info;
    }
}
