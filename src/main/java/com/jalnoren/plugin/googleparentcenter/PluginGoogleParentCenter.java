/*
 * Hooks the parent-center feature into the app's module system. The class serves as its own module
 * implementation and reports its name, and SDK init runs the base setup before
 * ParentCenterInitializer.init(). Its interface methods either read the traffic-verify switch from
 * UserManager or open GoogleParentCenterActivity over the current activity.
 */
package com.jalnoren.plugin.googleparentcenter;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugin.googleparentcenter.ui.activity.GoogleParentCenterActivity;
import com.jalnoren.plugins.interfaces.IGoogleParentCenter;

/**
 * @desc家长中心complication
 */
public class PluginGoogleParentCenter extends AppModule<IGoogleParentCenter> implements IGoogleParentCenter {
    
    public PluginGoogleParentCenter(Context base) {
        super(base);
    }
    
    @Override
    protected IGoogleParentCenter getModuleImpl() {
        // Returns this object, so callers of the module get the instance the module system built.
        return this;
    }
    
    @Override
    public String desc() {
        return "GoogleParentCenter";
    }
    
    @Override
    public String getModuleName() {
        return "GoogleParentCenter";
    }
    
    @Override
    public void initSDK() {
        super.initSDK();
        ParentCenterInitializer.init();
    }
    
    /**
     * 获取google家长中心的验证开关
     *
     * @return 验证开关
     */
    @Override
    public boolean getGoogleSwitchTrafficVerify() {
        return UserManager.getSwitchTrafficVerify();
    }
    
    /**
     * 从游戏进入google家长中心
     */
    @Override
    public void toGoogleParentCenter() {
        // The current activity is both the launch Context and the launcher, so the new screen
        // opens on top of it.
        App.get().getCurrentActivity().startActivity(new Intent(App.get().getCurrentActivity(), GoogleParentCenterActivity.class));
    }
    
}
