/*
 * Passes a protocol URL and the platform number, as text, to PlatformSystem.openProtocol and
 * returns its answer.
 */
package com.ralbetec.jalnoren.base.route;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;

/**
 * 在应用内执行一条协议（jalnoren://module/interface?{json}），交给路由表
 */
public class BBRoute {

    public static String openProtocol(int platform, String url) {
        return PlatformSystem.openProtocol(url, String.valueOf(platform));
    }
}
