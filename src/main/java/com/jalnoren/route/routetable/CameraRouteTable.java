/*
 * Registers two camera actions, which open and close a front camera preview; opening passes
 * position, size and border style from the request to CameraHelper. registerCameraRoutes must run
 * before either action can be dispatched.
 */
package com.jalnoren.route.routetable;

import com.jalnoren.plugins.pao.CameraHelper;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 相机相关路由
 */
public class CameraRouteTable {

    /**
     * 添加相机相关方法
     */
    private static void addCameraAction(String action, BBRouteFunction function) {
        // Camera actions use addAction in the "camera" group, not addIPCAction as the account and
        // rest tables do.
        BBRoute.addAction("camera", action, function);
    }

    /**
     * 注册相机相关方法
     */
    public static void registerCameraRoutes() {
        addCameraAction("openFrontFacingCamera", CameraRouteTable::openFrontFacingCamera);
        addCameraAction("closeFrontFacingCamera", CameraRouteTable::closeFrontFacingCamera);
    }

    /**
     * 关闭前置摄像头
     */
    public static BBRouteResponse closeFrontFacingCamera(BBRouteRequest routeRequest) {
        CameraHelper.closeCamera();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开前置摄像头
     */
    public static BBRouteResponse openFrontFacingCamera(BBRouteRequest routeRequest) {
        // Every position, size and border value defaults to 0 when missing, and the color defaults
        // to an empty string.
        double x = routeRequest.getDoubleParam("x", 0);
        double y = routeRequest.getDoubleParam("y", 0);
        double width = routeRequest.getDoubleParam("width", 0);
        double height = routeRequest.getDoubleParam("height", 0);
        double borderWidth = routeRequest.getDoubleParam("borderWidth", 0);
        double borderRound = routeRequest.getDoubleParam("borderRound", 0);
        String borderColor = routeRequest.getStringParam("borderColor", "");
        // The boolean from openCamera is returned as the response value, while closing always
        // reports success.
        boolean openCamera = CameraHelper.openCamera(x, y, width, height, borderWidth, borderRound, borderColor);
        return BBRoute.getRequestSuccess(openCamera);
    }
}
