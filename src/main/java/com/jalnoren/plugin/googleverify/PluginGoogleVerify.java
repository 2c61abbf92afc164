/*
 * Parent verification module. On application creation it builds a WonderVerifyForm, loads its
 * resource config, installs it in ParentVerifyManager and sets a SharjahEventRecorder as
 * VerifyShaJiaManager's listener. showVerify builds a verification dialog from the title kind,
 * request code, place and voice options. It connects success and failure to the caller's
 * VerifyListener and shows the dialog on App's current activity.
 */
package com.jalnoren.plugin.googleverify;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.verify.ParentVerifyManager;
import com.jalnoren.plugin.googleverify.analysis.SharjahEventRecorder;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.verify.base.manager.VerifyShaJiaManager;
import com.ralbetec.jalnoren.verify.core.wonder.core.WonderVerifyForm;

/**
 * 家长验证插件：应用创建时装上 wonder 验证框（皮肤资源、统计、行为记录），
 * VerifyPao.showVerify 在当前页面上打开验证框并回报结果
 */
public class PluginGoogleVerify extends AppModule<VerifyPao.IVerify> implements VerifyPao.IVerify {

    public PluginGoogleVerify(Context context) {
        super(context);
    }

    @Override
    protected VerifyPao.IVerify getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.verify;
    }

    @Override
    public String desc() {
        return "家长验证";
    }

    @Override
    public void onApplicationCreate() {
        // The superclass's creation step runs before the form is set up.
        super.onApplicationCreate();
        WonderVerifyForm form = new WonderVerifyForm();
        form.initResConfig();
        // Installed at application creation, ahead of any showVerify call that uses
        // ParentVerifyManager.
        ParentVerifyManager.setVerifyForm(form);
        VerifyShaJiaManager.get().setListener(new SharjahEventRecorder());
    }

    @Override
    public void showVerify(int kind, int requestCode, String place, VerifyListener listener) {
        // The short form asks for voice (1) with no particular voice id (-1).
        showVerify(kind, requestCode, place, 1, -1, listener);
    }

    /**
     * 失败回调的参数：true 表示答错达上限而上锁，false 表示关闭
     */
    @Override
    public void showVerify(int kind, int requestCode, String place, int requestVoice, int voiceId, VerifyListener listener) {
        // A null listener still shows the dialog; its result is then dropped.
        ParentVerifyManager.create()
                .setTitleKind(kind)
                .setRequestCode(requestCode)
                .setPlace(place)
                .setRequestVoice(requestVoice != 0)
                .setVoiceId(voiceId > 0 ? voiceId : -1)
                .addSuccessListener(value -> {
                    if (listener != null) {
                        listener.verifySuccessful();
                    }
                })
                .addFailListener(close -> {
                    if (listener != null) {
                        // The close flag is inverted on the way out: close true passes false, and
                        // close false passes true.
                        listener.verifyFailure(!close);
                    }
                })
                .show(App.get().getCurAct());
    }
}
