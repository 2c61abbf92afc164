package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;

import com.jalnoren.base.AppModule;

/**
 * 基础服务插件模块基类
 */
public abstract class BaseAppModule<T> extends AppModule<T> {

    public BaseAppModule(Context context) {
        super(context);
    }
}
