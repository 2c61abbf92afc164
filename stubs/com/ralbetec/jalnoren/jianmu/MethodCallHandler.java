// Stands for the JianMu engine bridge library (com.ralbetec.jalnoren.jianmu) of the mini-game engine, which this machine lacks.
package com.ralbetec.jalnoren.jianmu;

/**
 * 宿主注册的扩展方法
 */
public interface MethodCallHandler {
    void onMethodCall(String methodName, String params, InvokeResult result);

    void onDestroy();
}
