/*
 * Base for plugin modules that AppModuleManager creates and drives: getImpl exposes getModuleImpl,
 * isAutoRegister exposes autoRegister, and the remaining hooks are empty callbacks for
 * application, SDK, home-page and activity lifecycle, foreground and background, exit and
 * permission results. listDependencies defaults to no dependencies and getModuleType to 0.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 插件模块基类：由 AppModuleManager 创建，按名称注册，接收 SDK 初始化与主界面生命周期
 *
 * @param <T> 模块对外提供的实现类型
 */
public abstract class AppModule<T> {

    protected Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public abstract String getModuleName();

    public abstract String desc();

    /**
     * 模块对外实现，PAO 按名称取到的对象
     */
    protected abstract T getModuleImpl();

    /**
     * Calls getModuleImpl on each call; whether one object is shared depends on the subclass.
     */
    public T getImpl() {
        return getModuleImpl();
    }

    /**
     * 是否注册到模块管理器
     */
    protected boolean autoRegister() {
        return true;
    }

    public boolean isAutoRegister() {
        return autoRegister();
    }

    public void onApplicationCreate() {
    }

    public void initSDK() {
    }

    public void afterSDKInit() {
    }

    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // Forwards to the no-argument callback, so a subclass overrides whichever it needs;
        // overriding this one without calling super skips the other.
        onHomePageCreate();
    }

    /**
     * 主界面创建（不需要界面参数的模块覆盖这个）
     */
    public void onHomePageCreate() {
    }

    /**
     * 模块类型
     */
    public int getModuleType() {
        return 0;
    }

    public void onHomePageResume(Activity activity) {
    }

    public void onHomePagePause(Activity activity) {
    }

    public void onHomePageDestroy(Activity activity) {
    }

    /**
     * 应用的任一页面回到前台/离开前台
     */
    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void onExit() {
    }

    /**
     * 依赖的模块名
     */
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * 释放模块
     */
    public void release() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
