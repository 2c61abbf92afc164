/*
 * Registers the "wonder" verification form. initResConfig injects the WonderVerifyResConfig
 * singleton into the shared resource manager. getAnalyticImp sets its source on the shared
 * AnalyticListenerImp instance and returns it, so each call overwrites the previous source.
 */
package com.ralbetec.jalnoren.verify.core.wonder.core;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;
import com.ralbetec.jalnoren.verify.core.wonder.imp.AnalyticListenerImp;

public class WonderVerifyForm extends BaseVerifyForm {


    public WonderVerifyForm() {
        super("wonder");
    }


    @Override
    public void initResConfig() {
        WonderVerifyResConfig.getInstance().injectResConfig();
    }

    @Override
    public AnalyticListener getAnalyticImp(String from) {
        AnalyticListener instance = AnalyticListenerImp.getInstance();
        instance.setFrom(from);
        return instance;
    }
}
