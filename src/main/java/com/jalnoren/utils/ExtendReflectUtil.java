/*
 * Calls the static openProtocol(String, String) on PlatformSystem by reflection, so this class
 * compiles without a dependency on that module.
 */
package com.jalnoren.utils;

/**
 * 反射调用：按类名找到 PlatformSystem 执行协议（引擎层不直接依赖路由模块）
 */
public class ExtendReflectUtil {

    private static final String PLATFORM_SYSTEM = "com.jalnoren.bbmodule.system.jni.PlatformSystem";

    /**
     * 执行协议，失败时为 ""
     */
    public static String openProtocol(String params, String platform) {
        try {
            return (String) Class.forName(PLATFORM_SYSTEM)
                    .getMethod("openProtocol", String.class, String.class)
                    .invoke(null, params, platform);
        } catch (Exception e) {
            // Any failure, whether a missing class or method or an exception thrown inside the
            // call, yields an empty string.
            e.printStackTrace();
            return "";
        }
    }
}
