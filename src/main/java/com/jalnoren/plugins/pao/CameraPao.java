/*
 * Opens and closes a front-facing camera overlay through the module named MODULE_NAME, and open
 * returns false when no module is found.
 */
package com.jalnoren.plugins.pao;

/**
 * 前置摄像头浮层插件
 */
public class CameraPao extends BasePao {

    private static final String MODULE_NAME = "Camera";

    public interface ICamera {
        boolean openFrontFacingCamera(Double x, Double y, Double width, Double height, Double borderWidth, Double roundCorner, String borderColor);

        void closeFrontFacingCamera();
    }

    /**
     * The boxed Double parameters let null values reach the module unchanged; the meaning of each
     * number is left to the module.
     */
    public static boolean openFrontFacingCamera(Double x, Double y, Double width, Double height, Double borderWidth, Double roundCorner, String borderColor) {
        ICamera plugin = getPlugin(MODULE_NAME);
        return plugin != null && plugin.openFrontFacingCamera(x, y, width, height, borderWidth, roundCorner, borderColor);
    }

    public static void closeFrontFacingCamera() {
        ICamera plugin = getPlugin(MODULE_NAME);
        if (plugin != null) {
            plugin.closeFrontFacingCamera();
        }
    }
}
