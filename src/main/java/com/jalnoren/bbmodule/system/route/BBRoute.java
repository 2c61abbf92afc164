/*
 * Wraps one route call: link turns a trimmed path into a BBRouteRequest tagged with this route's
 * platform, and go executes it and returns the result as Gson JSON. link must come before go,
 * since go reads routeResponse unconditionally.
 */
package com.jalnoren.bbmodule.system.route;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class BBRoute {

    private BBRouteRequest routeResponse;
    private String platform = "1";

    public BBRoute(String platform) {
        this.platform = platform;
    }

    /**
     * 返回链接的执行结果
     *
     * @return JSON 字符串
     */
    public String go() {
        String jsonString;
        try {
            Object response = routeResponse.execRequest();
            jsonString = new Gson().toJson(response);
        } catch (Exception e) {
            // Any exception from the request is replaced by the shared fallback result, so callers
            // always get a JSON string back.
            Object responseFinal = BBRouteConstant.getRequestFinal();
            jsonString = new Gson().toJson(responseFinal);
            e.printStackTrace();
        }
        LogUtil.e("===route===", "访问协议:" + routeResponse.url + "\n" + "返回结果:" + jsonString);
        return jsonString;
    }

    public BBRoute link(String path) {
        // Each link call replaces the pending request; a null path throws NullPointerException
        // here.
        routeResponse = new BBRouteRequest(path.trim());
        routeResponse.platform = platform;
        return this;
    }
}
