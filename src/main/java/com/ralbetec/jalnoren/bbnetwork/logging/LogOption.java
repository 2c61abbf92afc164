package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 日志选项：LogWriter 的级别与过滤设置由它传入
 */
public class LogOption {
}
