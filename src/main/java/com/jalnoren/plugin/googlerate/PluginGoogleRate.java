/*
 * Exposes the rate guide as an app module that serves as its own IGoogleRate implementation.
 * isShow reads the stored rate-guide flag. Both show variants launch RateGuideActivity on the
 * app's current activity with a source label.
 */
package com.jalnoren.plugin.googlerate;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.googlerate.activity.RateGuideActivity;
import com.jalnoren.plugin.googlerate.common.RateGuidePrefs;
import com.jalnoren.plugins.interfaces.IGoogleRate;

public class PluginGoogleRate extends AppModule<IGoogleRate> implements IGoogleRate {
    public PluginGoogleRate(Context context) {
        super(context);
    }

    @Override
    public boolean isShow() {
        return RateGuidePrefs.isRateGuideActive();
    }

    @Override
    public void show() {
        // No source is given here, so a fixed label is passed instead.
        RateGuideActivity.launch(App.get().getCurAct(),"未知来源");
    }

    @Override
    public void show(String source) {
        RateGuideActivity.launch(App.get().getCurAct(),source);
    }

    @Override
    public String desc() {
        return "海外问题反馈";
    }

    @Override
    protected IGoogleRate getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "GoogleRate";
    }
}
