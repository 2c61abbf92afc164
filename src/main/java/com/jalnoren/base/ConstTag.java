/*
 * Static helper that writes a message at info level through LogUtil under the given tag.
 */
package com.jalnoren.base;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 按标签输出的日志
 */
public class ConstTag {

    public static void log(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
