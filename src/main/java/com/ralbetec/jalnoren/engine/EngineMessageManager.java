/*
 * Routes protocol strings to one handler held in a static field; setProtocolHandler replaces any
 * earlier handler.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

/**
 * 引擎消息：游戏发来的协议交给宿主设置的协议处理接口
 */
public class EngineMessageManager {

    private static IProtocolHandler protocolHandler;

    public static void setProtocolHandler(IProtocolHandler handler) {
        protocolHandler = handler;
    }

    /**
     * 游戏调用：执行协议，没有处理接口时为 ""
     */
    public static String dispatchProtocol(String params) {
        // Read once into a local, so the null check and the call use the same handler.
        IProtocolHandler handler = protocolHandler;
        return handler == null ? "" : handler.dispatchProtocol(params);
    }
}
