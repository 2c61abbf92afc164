/*
 * Describes one skin of verify boxes by name: a subclass loads its resource config and supplies
 * the analytics listener to use for a given source.
 */
package com.ralbetec.jalnoren.verify.base.module;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * 一套验证框：注入皮肤资源，给出统计实现
 */
public abstract class BaseVerifyForm {

    public final String name;

    public BaseVerifyForm(String name) {
        this.name = name;
    }

    public abstract void initResConfig();

    public abstract AnalyticListener getAnalyticImp(String from);
}
