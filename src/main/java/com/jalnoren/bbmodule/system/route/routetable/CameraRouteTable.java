/*
 * Dispatches camera route requests by interface name to front-facing camera calls on CameraPao and
 * stores each call's outcome through setResult. A name other than the two handled cases falls
 * through the switch without setting a result here.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.CameraPao;

/**
 * 描述：摄像头相关路由表
 */
public class CameraRouteTable extends BBRouteTable {

    public CameraRouteTable(String name) {
        super(name);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base class handling runs before the switch, so it comes first for every request,
        // matched or not.
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "openFrontFacingCamera":
                openFrontFacingCamera();
                break;
            case "closeFrontFacingCamera":
                closeFrontFacingCamera();
                break;
        }
    }

    /**
     * closeFrontFacingCamera
     * 关闭前置摄像头
     */
    private void closeFrontFacingCamera() {
        CameraPao.closeFrontFacingCamera();
        // The result is always the success constant, whatever the close call does.
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * openFrontFacingCamera
     * 开启前置摄像头
     */
    private void openFrontFacingCamera() {
        // A missing numeric parameter defaults to 0.0, so a request with no geometry passes zeros
        // for position, size and border. The request key "borderRound" is the one read into
        // roundCorner.
        Double x = getDoubleParame("x",0.0d);
        Double y = getDoubleParame("y",0.0d);
        Double width = getDoubleParame("width",0.0d);
        Double height = getDoubleParame("height",0.0d);
        Double borderWidth = getDoubleParame("borderWidth",0.0d);
        Double roundCorner = getDoubleParame("borderRound",0.0d);
        String borderColor = getStringParame("borderColor");
        // Unlike the close path, the open call's own return value becomes the route result.
        setResult(CameraPao.openFrontFacingCamera(x, y, width, height, borderWidth, roundCorner, borderColor));
    }

}
