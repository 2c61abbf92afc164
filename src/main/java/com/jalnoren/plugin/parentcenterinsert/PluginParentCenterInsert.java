/*
 * Exposes the parent-center interstitial ad as an app module: it registers under a constant module
 * name, returns itself as the interface implementation, and forwards every interface call to the
 * shared ParentCenterInsertManager singleton. Callers are expected to load first, then check
 * isParentCenterInsertLoad, then show. The pause, resume and audio calls only take effect in the
 * manager while an ad dialog is on screen. Show takes its host activity from the application's
 * current activity instead of from the caller.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.IParentCenterInsert;

/**
 * Description：家长中心-插屏组件
 */
public class PluginParentCenterInsert extends AppModule<IParentCenterInsert> implements IParentCenterInsert {

    public static final String TAG = "【ParentCenterInsert】:";

    public PluginParentCenterInsert(Context context) {
        super(context);
    }

    /**
     * 获取组件名称，可用于标识组件。
     *
     * @return 组件的名称
     */
    @Override
    public String getModuleName() {
        return ModuleNameConstants.parentCenterInsert;
    }

    /**
     * 获取组件的实际实现实例。
     * <p>
     * {@code PluginParentCenterInsert} 实现了 {@link IParentCenterInsert} 接口，
     * 因此直接返回当前实例。
     * </p>
     *
     * @return 当前组件的实现对象，类型为 {@link IParentCenterInsert}
     */
    @Override
    protected IParentCenterInsert getModuleImpl() {
        // Returning this makes the module and its interface implementation the same object, so
        // anyone who obtains IParentCenterInsert through the module reaches these forwarding
        // methods.
        return this;
    }

    /**
     * 获取当前模块的功能描述。
     *
     * @return 当前模块的功能描述字符串
     */
    @Override
    public String desc() {
        return "家长中心插屏组件";
    }

    //***************************************************************************
    //***************************接口方法*****************************************
    //***************************************************************************

    /**
     * 加载家长中心插屏广告。
     * <p>
     * 该方法仅处理广告请求，真正的渲染由 {@link #showParentCenterInsert()} 完成。
     */
    @Override
    public void loadParentCenterInsert() {
        // The manager skips the request when offline, when the ad switch is off, or when an ad is
        // already loaded, so calling this repeatedly is harmless.
        ParentCenterInsertManager.getInstance().load();
    }

    /**
     * 判断家长中心插屏广告是否已加载完成。
     *
     * @return {@code true} 表示广告已加载，可进行渲染；
     * {@code false} 表示广告尚未加载，不能直接渲染。
     */
    @Override
    public boolean isParentCenterInsertLoad() {
        return ParentCenterInsertManager.getInstance().isLoaded();
    }

    /**
     * 渲染并显示家长中心插屏广告。
     *
     * @return {@code true} 表示已提交展示；
     * {@code false} 表示当前没有可用的 Activity 或 Activity 已销毁。
     */
    @Override
    public boolean showParentCenterInsert() {
        // The activity comes from the application, not from the caller. When no activity is
        // current, nothing is shown and false is returned.
        Activity activity = App.get().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        // True only means the dialog was queued on the UI thread. The manager also marks the
        // loaded ad as used, so a new load is needed before the next show.
        return ParentCenterInsertManager.getInstance().show(activity);
    }

    /**
     * 释放家长中心插屏广告的音频。
     */
    @Override
    public void parentCenterInsertReleaseAudio() {
        ParentCenterInsertManager.getInstance().releaseAudio();
    }

    /**
     * 在Activity的onPause生命周期中调用，通知展示中的家长中心插屏广告暂停。
     *
     * @param activity 当前生命周期的Activity
     */
    @Override
    public void onPauseParentCenterInsert(Activity activity) {
        ParentCenterInsertManager.getInstance().onPause(activity);
    }

    /**
     * 在Activity的onResume生命周期中调用，通知展示中的家长中心插屏广告恢复。
     *
     * @param activity 当前生命周期的Activity
     */
    @Override
    public void onResumeParentCenterInsert(Activity activity) {
        ParentCenterInsertManager.getInstance().onResume(activity);
    }

    //***************************************************************************
    //***************************生命周期回调*****************************************
    //***************************************************************************

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }
}
