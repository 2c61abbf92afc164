package com.ralbetec.jalnoren.utils;

/**
 * 刘海屏工具（同 com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil）
 */
public class NotchScreenUtil extends com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil {
}
