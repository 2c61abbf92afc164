package com.jalnoren.utils;

/**
 * 网络状态（同 com.ralbetec.jalnoren.utils.NetUtil）
 */
public class NetUtil extends com.ralbetec.jalnoren.utils.NetUtil {
}
