/*
 * Routes click and exposure reports. Each handler takes the request's src string, answers with a
 * parameter error when it is empty, and otherwise forwards it to the ad plugin before reporting
 * success.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.GoogleAdPao;

public class WeMediaRouteTable extends BBRouteTable {
    public WeMediaRouteTable(String tabName) {
        super(tabName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // There is no default branch, so other names leave the result unset here. interfaceName
        // must be non-null for the String switch.
        switch (request.interfaceName) {
            //点击
            case "clickApp":
                clickApp();
                break;
            //曝光
            case "exposureApp":
                exposureApp();
                break;
        }
    }

    private void clickApp() {
        // Both handlers use the src string unchanged.
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        GoogleAdPao.clickApp(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void exposureApp() {
        String src = getParameSrcString();
        if (TextUtils.isEmpty(src)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        GoogleAdPao.exposureApp(src);
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
