/*
 * Checks that starting the application configures the agreement core: a config exists, the stored
 * app name matches the application label, the user agreement link comes from the
 * agreement_user_url string, and consent to collect user info starts off.
 */
package com.jalnoren.plugin.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.agreement.core.AgreementConfig;
import com.ralbetec.jalnoren.agreement.core.AgreementCore;
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 协议模块在应用创建时配置协议组件，协议界面用它的应用信息
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementModuleTest {

    @Test
    public void applicationStartConfiguresTheAgreementCore() {
        AgreementConfig config = AgreementCore.INSTANCE.getConfig();
        assertNotNull(config);
        // The label is read through the package manager, the source the agreement prefs name is
        // compared with.
        String label = App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
        assertEquals(label, AgreementPrefs.INSTANCE.appName());
        assertEquals(App.get().getString(R.string.agreement_user_url), config.getAppLinks().getUserUrl());
        // nothing agreed yet: no consent to collect user info
        assertFalse(AgreementManager.get().isUserInfoEnabled());
    }
}
