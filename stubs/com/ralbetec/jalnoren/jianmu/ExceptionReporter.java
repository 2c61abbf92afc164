// Stands for the JianMu engine bridge library (com.ralbetec.jalnoren.jianmu) of the mini-game engine, which this machine lacks.
package com.ralbetec.jalnoren.jianmu;

/**
 * 引擎的异常上报
 */
public interface ExceptionReporter {
    void reportException(Throwable throwable);

    void reportExceptionMessage(String methodName, String msg, java.util.Map<String, String> map);

    void reportWebviewRenderProcessGone(boolean didCrash);
}
