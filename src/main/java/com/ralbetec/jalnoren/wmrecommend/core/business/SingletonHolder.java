/*
 * Holds a static field for a shared instance and nothing else.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

public class SingletonHolder {
    /**
     * 单例
     */
    public static SingletonHolder instance;

}
