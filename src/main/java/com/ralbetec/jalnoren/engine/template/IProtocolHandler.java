/*
 * The handler EngineMessageManager.dispatchProtocol forwards each protocol string to.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 引擎协议处理：游戏发来的协议交给宿主执行，返回结果 JSON
 */
public interface IProtocolHandler {
    String dispatchProtocol(String params);
}
