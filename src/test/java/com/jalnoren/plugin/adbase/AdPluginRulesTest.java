/*
 * Runs the app under Robolectric against LocalServer and checks when ads refuse to show: with no
 * placement config, for a paid user, for a second interstitial inside the configured interval, and
 * for a reward video with no active network. Each test begins in startApp, which launches the main
 * activity and waits until placement 21 has a config, so every test runs after the server config
 * has arrived. Tests that change shared process state (placement configs, owned purchases, the
 * interval, the network) put it back in a finally block, because the ad manager stays alive across
 * tests.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.billingclient.api.PaidForTests;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/**
 * The rules the ad jobs rest on: the server config gate, paid users, the interstitial frequency and the offline reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginRulesTest {

    private AppDriver driver;
    private Activity main;

    @Before
    public void startApp() {
        // Run before the app launches, so the isLoaded waits in the tests see ads loaded by this
        // launch.
        AdPluginJobsTest.forgetLoadedAds();
        LocalServer.start();
        driver = new AppDriver(false);
        main = driver.launch(null);
        // Placement 21 getting a config marks the startup config request as done, which the tests
        // that clear or change configs depend on.
        AdPluginJobsTest.waitFor(() -> AdManager.INSTANCE.getPlacementConfig(21) != null);
    }

    @Test
    public void withoutServerConfigNoPlacementCanShowAndTheInterstitialIsRefused() throws Exception {
        // With null configs, canShowAd is false for both placements 21 and 17, and the
        // showInterstitial route starts no activity.
        AdManager.INSTANCE.setPlacementConfigs(null);
        try {
            assertFalse(AdManager.INSTANCE.canShowAd(21, false));
            assertFalse(AdManager.INSTANCE.canShowAd(17, false));
            AdPluginJobsTest.open("jalnoren://ad/showInterstitial?{\"isLoading\":false}");
            // A null from followStarted means no activity was started, so the interstitial bridge
            // never opened.
            assertNull(driver.followStarted());
        } finally {
            // the process keeps its ad manager: fetch the config again for the next test
            AdManager.INSTANCE.requestAdConfig(false);
            // Gives the refetched config time to arrive before the next test starts.
            AppDriver.run(3000);
        }
    }

    @Test
    public void paidUserGetsNoInterstitialAndNoBanner() throws Exception {
        // Waiting for a loaded interstitial makes sure the refusal below comes from the paid state
        // and not from a missing ad.
        AdPluginJobsTest.waitFor(() -> com.jalnoren.plugins.ad.AdManager.interstitial.isLoaded());
        // Records an owned remove_ads_7days purchase at the current time, then queries purchases
        // again so isPaid is true before any ad is requested.
        PaidForTests.own("remove_ads_7days", System.currentTimeMillis());
        GooglePlayPurchasesPao.queryPurchasesAsync(null);
        AppDriver.run(1500);
        try {
            assertTrue(BBPayHelper.isPaid());
            AdPluginJobsTest.open("jalnoren://ad/showInterstitial?{\"isLoading\":false}");
            assertNull(driver.followStarted());
            AdPluginJobsTest.open("jalnoren://ad/showBanner");
            // For a paid user the banner container is never added to the main activity.
            assertNull(main.findViewById(R.id.adContentRl));
        } finally {
            // Clearing the owned purchase and querying again returns the shared purchase state to
            // unpaid for the tests that follow.
            PaidForTests.reset();
            GooglePlayPurchasesPao.queryPurchasesAsync(null);
            AppDriver.run(1500);
        }
    }

    @Test
    public void secondInterstitialWithinTheConfiguredIntervalIsRefused() throws Exception {
        // An interval of 60 puts the second show inside it; the value goes back to 0 afterwards
        // because the config object is shared.
        CommonConfig.get().updateInterstitialInterval(60);
        try {
            showsOnceThenRefusesTheNext();
        } finally {
            CommonConfig.get().updateInterstitialInterval(0);
        }
    }

    /**
     * Shows one interstitial through the route and closes it with its × button, then checks that a
     * direct show returns false and opens nothing.
     */
    private void showsOnceThenRefusesTheNext() throws Exception {
        AdPluginJobsTest.waitFor(() -> com.jalnoren.plugins.ad.AdManager.interstitial.isLoaded());
        AdPluginJobsTest.open("jalnoren://ad/showInterstitial?{\"isLoading\":false}");
        Activity bridge = driver.followStarted();
        assertTrue(bridge instanceof AdBridgeActivity);
        AdPluginJobsTest.waitFor(() -> AppDriver.texts(bridge.getWindow().getDecorView()).contains("×"));
        assertTrue(AdPluginJobsTest.click(bridge.getWindow().getDecorView(), "×"));
        AdPluginJobsTest.waitFor(bridge::isFinishing);

        // the next ad loads, but the interval has not passed (the served config may offer remove-ads after the ad)
        AppDriver.run(10000);
        Activity after = driver.followStarted();
        // After the first ad closes, either nothing or the remove-ads purchase screen may start;
        // any other activity fails, with its name as the message.
        assertTrue(String.valueOf(after), after == null || after instanceof com.jalnoren.plugin.removeads.activity.PurchaseActivity);
        // show(false) returning false with no activity started is the refusal under test.
        assertFalse(com.jalnoren.plugins.ad.AdManager.interstitial.show(false));
        assertNull(driver.followStarted());
    }

    @Test
    public void rewardVideoOfflineIsRefusedAndTheGameGetsNoAward() {
        // Waiting for a loaded reward video means the refusal can only come from the missing
        // network.
        AdPluginJobsTest.waitFor(() -> com.jalnoren.plugins.ad.AdManager.rewordVideo.isLoaded());
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the finally block can restore it; setting it to null
        // makes the device look offline.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            // Only messages added after this index are checked, because the engine's message list
            // keeps earlier ones.
            int before = GameEngine.getMessages().size();
            com.jalnoren.plugins.ad.AdManager.rewordVideo.show(true, false);
            AppDriver.run(500);

            assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
            String messages = GameEngine.getMessages().subList(before, GameEngine.getMessages().size()).toString();
            // The game must get an INSPIRE_VIDEO_AWARD message carrying fail, and no ad label may
            // appear on the main window.
            assertTrue(messages, messages.contains("INSPIRE_VIDEO_AWARD") && messages.contains("fail"));
            assertFalse(AppDriver.texts(main.getWindow().getDecorView()).contains("Ad · AdMob"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }
}
