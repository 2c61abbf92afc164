package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.LocalServer;

/**
 * The ad plug-in's jobs from the app's start: the game's ad commands and the ad modules as the app creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginJobsTest {

    private AppDriver driver;
    private Activity main;

    @Before
    public void startApp() {
        LocalServer.start();
        driver = new AppDriver(false);
        main = driver.launch(null);
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            AppDriver.run(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static JSONObject open(String url) throws Exception {
        return new JSONObject(PlatformSystem.openProtocol(url, "1"));
    }

    @Test
    public void interstitialCommandShowsTheAdOnTheBridgePageThenCloses() throws Exception {
        // preloaded after the ad config and the game's load both came
        waitFor(() -> com.jalnoren.plugins.ad.AdManager.interstitial.isLoaded());
        assertEquals("true", open("jalnoren://ad/isInterstitialLoad?{\"from\":\"level\"}").getString("data"));

        open("jalnoren://ad/showInterstitial?{\"isLoading\":false,\"from\":\"level\"}");
        Activity bridge = driver.followStarted();
        assertTrue(bridge instanceof AdBridgeActivity);
        waitFor(() -> AppDriver.texts(bridge.getWindow().getDecorView()).contains("Ad · AdMob"));
        assertEquals("TAP ×", driver.tap("×"));
        waitFor(bridge::isFinishing);
    }

    @Test
    public void bannerCommandShowsPlacement17OverMainAndRemoveBannerTakesItAway() throws Exception {
        assertTrue(open("jalnoren://ad/showBanner").toString().contains("success"));
        View banner = main.findViewById(R.id.adContentRl);
        assertTrue(banner != null);
        waitFor(() -> AppDriver.texts(banner).contains("Ad · AdMob"));
        assertTrue(com.jalnoren.plugins.ad.AdManager.banner.isLoaded(main.toString()));

        open("jalnoren://ad/removeBanner");
        assertTrue(main.findViewById(R.id.adContentRl) == null);
    }

    @Test
    public void rewardVideoSendsTheAwardToTheGameWhenClosedAfterItWasShown() {
        waitFor(() -> com.jalnoren.plugins.ad.AdManager.rewordVideo.isLoaded());
        int before = GameEngine.getMessages().size();
        com.jalnoren.plugins.ad.AdManager.rewordVideo.show(true, false);
        waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Ad · AdMob"));
        assertEquals("TAP ×", driver.tap("×"));
        waitFor(() -> GameEngine.getMessages().toString().contains("INSPIRE_VIDEO_CLOSE"));
        String messages = GameEngine.getMessages().subList(before, GameEngine.getMessages().size()).toString();
        assertTrue(messages, messages.contains("INSPIRE_VIDEO_AWARD") && messages.contains("success"));
    }
}
