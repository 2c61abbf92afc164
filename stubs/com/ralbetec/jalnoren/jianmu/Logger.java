// Stands for the JianMu engine bridge library (com.ralbetec.jalnoren.jianmu) of the mini-game engine, which this machine lacks.
package com.ralbetec.jalnoren.jianmu;

/**
 * 引擎的日志
 */
public interface Logger {
    void d(String tag, String log);

    void e(String tag, String log);

    void w(String tag, String log);

    void e(String tag, String log, Throwable t);

    void w(String tag, String log, Throwable t);
}
