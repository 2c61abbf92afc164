/*
 * Launches the whole app through AppDriver with a local server and checks the ad plug-in end to
 * end. It covers ad protocols sent through PlatformSystem.openProtocol, the interstitial on its
 * bridge page, the banner over the main activity, and the reward video's messages to GameEngine.
 * It also covers the download and parent-centre ads through the AdBase module and the parent check
 * before an ad click. Each test first clears the ad singletons left by earlier tests, then starts
 * the server and the app. waitFor runs the app until a condition holds, while click and find walk
 * the view tree to press a close button or locate a view by type.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.adbase.banner.BannerLifecycleManager;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper;
import com.jalnoren.bean.ADMediaBean;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.jalnoren.plugins.interfaces.AdPluginApi;
import com.jalnoren.plugins.interfaces.WeMediaCallback;
import com.jalnoren.widget.loading.InterstitialAdLoadingLayout;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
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

    /**
     * Set in startApp before each test; main is the activity the launch returns, on which banners
     * and rewarded ads are shown.
     */
    private AppDriver driver;
    private Activity main;

    /** Robolectric keeps the ad objects between tests in one process: each test starts without a loaded ad, as a new process does. */
    static void forgetLoadedAds() {
        InterstitialHelp.INSTANCE.getProvider().setBAd(null);
        RewardVideoHelper.INSTANCE.getProvider().setBAd(null);
        BannerLifecycleManager.INSTANCE.removeAllBanner();
    }

    @Before
    public void startApp() {
        // Must run before launch, so the new app start loads ads from nothing instead of reusing
        // one loaded by a previous test.
        forgetLoadedAds();
        LocalServer.start();
        driver = new AppDriver(false);
        main = driver.launch(null);
    }

    static void waitFor(BooleanSupplier condition) {
        // Runs at most 600 rounds of AppDriver.run(100) between checks; the condition is checked
        // once more so a timeout fails with the message "timed out".
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            AppDriver.run(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks the shown view with that text inside the given screen. */
    static boolean click(View view, String text) {
        // An invisible view hides its whole subtree, so no hidden button is clicked.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Returns performClick's result for the first matching TextView, which ends the search.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, so the view drawn on top wins when two views
            // carry the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JSONObject open(String url) throws Exception {
        // Makes the same call as RouteTestBase.open, repeated here because this class does not
        // extend it.
        return new JSONObject(PlatformSystem.openProtocol(url, "1"));
    }

    @Test
    public void interstitialCommandShowsTheCountdownPageThenTheAdOnTheBridgePageThenCloses() throws Exception {
        // preloaded after the ad config and the game's load both came
        waitFor(() -> com.jalnoren.plugins.ad.AdManager.interstitial.isLoaded());
        // The route answers the loaded flag as the string "true", not as a boolean.
        assertEquals("true", open("jalnoren://ad/isInterstitialLoad?{\"from\":\"level\"}").getString("data"));

        open("jalnoren://ad/showInterstitial?{\"isLoading\":true,\"from\":\"level\"}");
        // followStarted builds the activity the command started, here the bridge page.
        Activity bridge = driver.followStarted();
        assertTrue(bridge instanceof AdBridgeActivity);
        // on the first install days (the remote config's defaults) the countdown page shows first
        View loading = find(bridge.getWindow().getDecorView(), InterstitialAdLoadingLayout.class);
        assertTrue(loading != null);
        waitFor(() -> loading.getVisibility() == View.VISIBLE);
        // the waterfall's ad (the network's or the house ad) over the bridge page, with its close button
        waitFor(() -> AppDriver.texts(bridge.getWindow().getDecorView()).contains("×"));
        // Clicking the close text ends the ad, and the bridge page then finishes itself.
        assertTrue(click(bridge.getWindow().getDecorView(), "×"));
        waitFor(bridge::isFinishing);
    }

    static View find(View view, Class<?> type) {
        // The root itself is checked first; then a depth-first search in child order returns the
        // first view of the type, or null.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerCommandShowsPlacement17OverMainAndRemoveBannerTakesItAway() throws Exception {
        // Only the answer's text is checked for success, not a status field.
        assertTrue(open("jalnoren://ad/showBanner").toString().contains("success"));
        View banner = main.findViewById(R.id.adContentRl);
        assertTrue(banner != null);
        // the waterfall's banner fills the banner's content area
        waitFor(() -> ((ViewGroup) banner).getChildCount() > 0 && !AppDriver.texts(banner).isEmpty());
        // Banner load state is keyed by the activity's toString, so the key must come from the
        // same main activity.
        assertTrue(com.jalnoren.plugins.ad.AdManager.banner.isLoaded(main.toString()));

        open("jalnoren://ad/removeBanner");
        // removeBanner takes the content area out of main's hierarchy, so the lookup now returns
        // null.
        assertTrue(main.findViewById(R.id.adContentRl) == null);
    }

    @Test
    public void rewardVideoSendsTheAwardToTheGameWhenClosedAfterItWasShown() {
        waitFor(() -> com.jalnoren.plugins.ad.AdManager.rewordVideo.isLoaded());
        // Messages already queued are counted so that only the messages sent after show are
        // inspected.
        int before = GameEngine.getMessages().size();
        com.jalnoren.plugins.ad.AdManager.rewordVideo.show(true, false);
        waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Ad · AdMob"));
        assertTrue(click(main.getWindow().getDecorView(), "×"));
        waitFor(() -> GameEngine.getMessages().toString().contains("INSPIRE_VIDEO_CLOSE"));
        String messages = GameEngine.getMessages().subList(before, GameEngine.getMessages().size()).toString();
        // Both the award and a success marker must appear among the messages sent after the close.
        assertTrue(messages, messages.contains("INSPIRE_VIDEO_AWARD") && messages.contains("success"));
    }

    @Test
    public void downloadPageAdLoadTellsTheGameAndPcInsertShowsInItsContainer() {
        AdPluginApi adBase = AppModuleManager.get().getModule("AdBase");
        int before = GameEngine.getMessages().size();
        adBase.loadDownloadAd();
        waitFor(() -> adBase.isDownloadAdLoaded());
        String messages = GameEngine.getMessages().subList(before, GameEngine.getMessages().size()).toString();
        assertTrue(messages, messages.contains("DOWN_LOAD_AD_LOAD"));

        // parent-center insert, placement 16
        assertTrue(adBase.isAdParentCenterInsertCanLoad());
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads.
        boolean[] loaded = new boolean[1];
        adBase.loadAdParentCenterInsert(new WeMediaCallback() {
            @Override
            public void onLoad(ADMediaBean bean) {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        FrameLayout container = new FrameLayout(main);
        // The container gets a fixed 600 by 400 size on main before show, since the ad is added
        // into it.
        main.addContentView(container, new FrameLayout.LayoutParams(600, 400));
        adBase.showAdParentCenterInsert(container);
        // placement 16 serves the we-media app of the recommend server's place 16 first (a native view of its picture)
        waitFor(() -> container.getChildCount() > 0);
    }

    @Test
    public void adClickAsksAParentFirstAndGoesOnOnlyWhenTheCheckPasses() {
        String[] result = new String[1];
        // The callback only records which of its three methods ran last.
        new ApiClickCallback().showParentCheck(21, 2101, new AdConfig.IDialogCallBack() {
            public void onConfirm(boolean parentCheck) {
                result[0] = "confirm";
            }

            public void onCancel() {
                result[0] = "cancel";
            }

            public void onDismiss() {
                result[0] = "dismiss";
            }
        });
        android.content.Intent verify = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(8101, verify.getIntExtra("REQUEST_CODE", 0));
        // Nothing is called back until the verification result is dispatched.
        assertNull(result[0]);
        com.jalnoren.managers.verify.ParentVerifyManager.dispatchResult(1);
        // The result is delivered while the app runs, so the run must come before the check for
        // confirm.
        AppDriver.run(200);
        assertEquals("confirm", result[0]);
    }
}
