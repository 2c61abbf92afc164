/*
 * Renders a Throwable's full stack trace as text, and logs the current call stack through the
 * debug log.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常堆栈转文字
 */
public class StackTraceUtil {
    public static String getString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String ex2String(Throwable t) {
        return getString(t);
    }

    /** 调试时打印当前调用栈 */
    public static void printStack(String placementId) {
        // The lambda delays creating the Throwable, so nothing is built unless debug logging is
        // on.
        LogUtil.iP_debug(placementId, () -> getString(new Throwable("stack")));
    }
}
