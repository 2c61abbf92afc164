/*
 * Calls a public no-argument static method by class name. Lookup errors propagate, and the
 * method's own exceptions arrive wrapped in InvocationTargetException.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

/**
 * 反射调用
 */
public class ReflectUtil {
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return Class.forName(className).getMethod(methodName).invoke(null);
    }
}
