/*
 * Checks two config paths. The first runs SDK start-up against the local server and waits for
 * ConfigManager's request callback. It then reads values by config key and field name, including
 * keys the server leaves out, which fall back to the caller's default. The other two tests feed
 * values to Firebase Remote Config, start the remote config module and check what lands in
 * CommonConfig, with and without served values.
 */
package com.jalnoren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.plugins.interfaces.IRemoteConfig;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import server.LocalServer;

/**
 * 配置：启动后配置服务器下发的值按读取方的 key 到达 ConfigManager；远程配置写入 CommonConfig
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobTest {

    /**
     * Each test starts the local server first, since the start-up test fetches its config from it.
     */
    @Before
    public void startServer() {
        LocalServer.start();
    }

    @Test
    public void startDeliversServedConfigUnderReadersKeys() throws Exception {
        // The callback fires on another thread, so the latch lets the test wait up to ten seconds
        // for it. If the wait times out, await returns false, so the first assertion fails instead
        // of hanging.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean result = new AtomicBoolean();
        ConfigManager.getInstance().addRequestCallback(success -> {
            result.set(success);
            latch.countDown();
        });
        // 启动页在同意协议后执行的 SDK 初始化
        AppModuleManager.get().initSDK();

        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertTrue(result.get());
        assertEquals("[\"com.jalnoren.kids.abc\",\"com.jalnoren.kids.music\"]",
                ConfigManager.getInstance().getConfig("matrix_Hw_Market_Download", "packageList", ""));
        assertEquals(16, ConfigManager.getInstance().getConfig("matrix_Overseas_Ump_Verify", "age", 0));
        assertTrue(ConfigManager.getInstance().containKey("matrix_GP_PC_contact"));
        // 服务器没有下发的 key：读取方拿到默认值
        assertFalse(ConfigManager.getInstance().containKey("matrix_PC_QRCode"));
        assertEquals("none", ConfigManager.getInstance().getConfig("matrix_HomeAudioAlbum", "audioAlbum", "none"));
    }

    @Test
    public void remoteConfigModuleCopiesFetchedValuesIntoAppConfig() {
        Map<String, String> served = new HashMap<>();
        served.put("jalnoren_common_switch_rate", "false");
        served.put("jalnoren_common_interstitial_interval_seconds_show", "45");
        // This served value is a JSON object, and its two fields land in two separate CommonConfig
        // fields.
        served.put("jalnoren_common_interstitial_config", "{\"interstitialEnableLoadingEnd\":true,\"interstitialLoadingDisplayDays\":3}");
        // Served keys carry the jalnoren_common_ prefix, while CommonConfig fields and
        // getLongConfig use the bare name; the last assertion shows this with 45.
        FirebaseRemoteConfig.setServedValues(served);
        try {
            IRemoteConfig remoteConfig = (IRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
            AtomicBoolean fetched = new AtomicBoolean();
            remoteConfig.addRemoteConfigCallback("test", fetched::set);
            ((PluginRemoteConfig) remoteConfig).initSDK();
            // Runs the main-looper tasks that initSDK posted, so the fetch callback and the copy
            // into CommonConfig finish before the assertions.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(fetched.get());
            assertFalse(CommonConfig.get().switch_rate);
            assertEquals(45, CommonConfig.get().interstitial_interval_seconds_show);
            assertTrue(CommonConfig.get().interstitialEnableLoadingEnd);
            assertEquals(3, CommonConfig.get().interstitialLoadingDisplayDays);
            assertEquals(Long.valueOf(45), remoteConfig.getLongConfig("interstitial_interval_seconds_show"));
        } finally {
            // Cleared in finally, so a failing assertion does not leave these values served to
            // later tests.
            FirebaseRemoteConfig.setServedValues(null);
        }
    }

    @Test
    public void remoteConfigDefaultsApplyWhenNothingIsServed() {
        FirebaseRemoteConfig.setServedValues(null);
        IRemoteConfig remoteConfig = (IRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
        ((PluginRemoteConfig) remoteConfig).initSDK();
        shadowOf(Looper.getMainLooper()).idle();

        // With nothing served, switch_rate reads true and the interval reads 60, where the served
        // values above gave false and 45.
        assertTrue(CommonConfig.get().switch_rate);
        assertEquals(60, CommonConfig.get().interstitial_interval_seconds_show);
    }
}
