// Stands for the JianMu engine bridge library (com.ralbetec.jalnoren.jianmu) of the mini-game engine, which this machine lacks.
package com.ralbetec.jalnoren.jianmu;

/**
 * 扩展方法的结果回传
 */
public interface InvokeResult {
}
