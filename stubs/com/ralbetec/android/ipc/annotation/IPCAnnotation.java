// Stands for the company IPC library (com.ralbetec.android.ipc): the mark of a method that other processes of the app call.
package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可跨进程调用的方法（本程序的游戏与主界面在同一进程，直接调用）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCAnnotation {
}
