/*
 * Base for the base service's plugin modules: a constructor runs the parent setup and then
 * registers the new instance with the shared module manager.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 基础服务插件模块基类
 */
public abstract class BaseAppModule<T> extends AppModule<T> {

    public BaseAppModule(Context context) {
        // The parent constructor has finished before registration, so the manager never receives a
        // half-built module.
        super(context);
        // 模块列表之外创建的模块（如 ParentCenterImpl.init）创建时即注册
        AppModuleManager.get().register(this);
    }
}
