/*
 * Forwards app exposure and click reports as route actions under the "wemedia" category. Each
 * handler passes the request's whole raw parameter string to PaoEventReporter and rejects an empty
 * one.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.PaoEventReporter;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 自媒体导流路由
 */
public class WeMediaRoutes {

    public static BBRouteResponse reportAppExposure(BBRouteRequest request) {
        String params = request.getParams();
        // An empty parameter string gives a parameter error, and nothing is reported.
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        PaoEventReporter.reportExposure(params);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse reportAppClick(BBRouteRequest request) {
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        // The whole string is reported unparsed; success only means it was passed on.
        PaoEventReporter.reportClick(params);
        return BBRoute.getRequestSuccess();
    }

    private static void registerAction(final String action, final BBRouteFunction mapFunction) {
        BBRoute.addAction("wemedia", action, mapFunction);
    }

    public static void registerActions() {
        // Callers use the action names "clickApp" and "exposureApp", not the method names.
        registerAction("clickApp", WeMediaRoutes::reportAppClick);
        registerAction("exposureApp", WeMediaRoutes::reportAppExposure);
    }
}
