/*
 * Tests the ad SDK end to end under Robolectric, against placement data served by LocalServer.
 * AdTestSupport starts the SDK with an AdConfig, loads ads and records listener callbacks as event
 * strings. The tests then click through the shown views by their text. Tests cover config fetch
 * and caching, interstitial and reward video waterfalls, a house ad's click callback and daily
 * cap, stats upload on exit, and handing a finished download to the installer. After each test,
 * LocalServer is restarted so that data changed by one test does not leak into the next.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.ad.apibase.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.LocalServer;

/**
 * The ad SDK's jobs, driven through its facade as the ad-base plug-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /** Back to the served data files, for the tests that change them. */
    @After
    public void restoreServerData() {
        LocalServer.start();
    }

    @Test
    public void placementConfigIsFetchedMappedByIdAndCachedForWhenTheServerFails() throws Exception {
        // The returned map is keyed by placement id, and its iteration order is compared below as
        // the list 1, 4, 5, 16, 17, 21, 23, 53.
        Map<Integer, BPlacementConfig> configs = AdTestSupport.start(new AdConfig());
        assertEquals(Arrays.asList(1, 4, 5, 16, 17, 21, 23, 53), new ArrayList<>(configs.keySet()));
        assertTrue(configs.get(53).nativeFullScreenClick);
        assertEquals(30000, configs.get(17).refreshInterval);
        // saved a second after it arrived
        AdTestSupport.run(2000);

        // the server no longer answers the config request: the saved config is delivered
        Map<Integer, BPlacementConfig> cached = AdTestSupport.startWith(new AdConfig(), null);
        // Only the placement ids are compared; it is enough that the cached copy holds the same
        // placements as the fetched one.
        assertEquals(configs.keySet(), cached.keySet());
    }

    @Test
    public void interstitialLoadsAndShowsThroughTheWaterfall() {
        AdTestSupport.start(new AdConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BInterstitial interstitial = new BInterstitial();
        AdTestSupport.Recorder recorder = AdTestSupport.loadInterstitial(interstitial, 21, activity);
        assertEquals("[load]", recorder.events.toString());
        // Placement 21 loads its AdMob unit first; AdRulesTest shows the same placement falling
        // back to an OWN unit when that one is skipped.
        assertEquals(AdProviderType.ADMOB, recorder.loaded.get(0).getAdProviderType());
        assertTrue(interstitial.isLoaded());

        assertTrue(interstitial.show(activity));
        // The show callback can arrive after show() returns, so the test waits for it before
        // reading the screen.
        AdTestSupport.waitFor(() -> recorder.events.size() >= 2);
        assertTrue(AdTestSupport.texts(activity).contains("Ad · AdMob"));
        // Clicks the ad's own text and then "×", which should record click and then close, in that
        // order.
        AdTestSupport.click(activity, "Ad · AdMob");
        AdTestSupport.click(activity, "×");
        AdTestSupport.waitFor(() -> recorder.events.contains("close"));
        assertEquals("[load, show, click, close]", recorder.events.toString());
        // After close, the ad's views are gone from the activity.
        assertFalse(AdTestSupport.texts(activity).contains("Ad · AdMob"));
    }

    @Test
    public void rewardVideoReportsTheRewardWhenClosedAfterShowing() {
        AdTestSupport.start(new AdConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();
        BRewardVideo video = new BRewardVideo();
        // The param, placement id and listener are all set before load(), since load is the call
        // that reads them.
        video.setParam(new AdParam.RewardVideo());
        video.setAdPlacementId(23);
        video.setListener(recorder);
        video.load(activity);
        AdTestSupport.waitFor(() -> recorder.events.contains("load"));
        assertTrue(video.show(activity));
        AdTestSupport.waitFor(() -> recorder.events.contains("show"));
        AdTestSupport.click(activity, "×");
        AdTestSupport.waitFor(() -> recorder.events.contains("close"));
        // The reward is reported before close, and only after show.
        assertEquals("[load, show, reward, close]", recorder.events.toString());
    }

    @Test
    public void houseAdRendersFromConfigGoesToTheClickCallbackAndStopsAtItsDailyCap() {
        List<String> clicks = new ArrayList<>();
        AdConfig config = new AdConfig();
        config.setApiClickCallBack(new ClickCallback(clicks));
        AdTestSupport.start(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // placement 4 is a house interstitial shown at most 3 times a day
        for (int shown = 0; shown < 3; shown++) {
            BInterstitial insert = new BInterstitial();
            AdTestSupport.Recorder recorder = AdTestSupport.loadInterstitial(insert, 4, activity);
            assertEquals("[load]", recorder.events.toString());
            // OWN is the house provider, which draws its title and image from the placement's
            // config data.
            assertEquals(AdProviderType.OWN, recorder.loaded.get(0).getAdProviderType());
            assertTrue("show " + shown, insert.show(activity));
            AdTestSupport.waitFor(() -> recorder.events.contains("show"));
            assertTrue(AdTestSupport.texts(activity).contains("Welcome insert"));
            ImageView image = firstImage(activity.findViewById(android.R.id.content));
            // The image arrives after the view is shown, so the test waits until the ImageView
            // holds a bitmap before clicking it.
            AdTestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            // Only the first showing is clicked, so clicks should hold exactly one entry.
            if (shown == 0) {
                image.performClick();
                // The entry records placement 4, ad id 401, the title and the link that toWebView
                // received.
                assertEquals("[webview 4 401 Welcome insert https://www.example.com/own/401]", clicks.toString());
            }
            AdTestSupport.click(activity, "×");
            AdTestSupport.waitFor(() -> recorder.events.contains("close"));
        }
        // A fourth load on the same day is refused instead of loaded.
        AdTestSupport.Recorder refused = AdTestSupport.loadInterstitial(new BInterstitial(), 4, activity);
        // 505: every ad source of the placement is filtered out by its limits
        assertEquals("[fail 505]", refused.events.toString());
    }

    @Test
    public void statsAreStoredAndUploadedOnExit() {
        AdTestSupport.start(new AdConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BInterstitial interstitial = new BInterstitial();
        AdTestSupport.Recorder recorder = AdTestSupport.loadInterstitial(interstitial, 21, activity);
        interstitial.show(activity);
        AdTestSupport.waitFor(() -> recorder.events.contains("show"));
        // Stats posted by earlier work are counted first, so the check below needs at least one
        // new post.
        int before = LocalServer.posted("stats").size();
        AdTestSupport.click(activity, "×");
        // Gives the close event time to be stored before the exit upload reads the stored stats.
        AdTestSupport.run(4000);

        AtomicBoolean finished = new AtomicBoolean();
        BBAdPlatformStrategy.sendDataWhenExit(activity, () -> finished.set(true));
        AdTestSupport.waitFor(finished::get);
        List<String> posted = LocalServer.posted("stats");
        assertTrue(posted.size() > before);
        String upload = posted.get(posted.size() - 1);
        // Passing the upload as the assertion message prints what was sent if the check fails.
        assertTrue(upload, upload.contains("\"adPlaceID\":\"21\"") && upload.contains("\"showCount\":1"));
    }

    @Test
    public void aFinishedAppDownloadIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Context app = AppDriver.app();
        // The file goes in the app's external downloads directory, where the row below says the
        // download was saved.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.ralbetec.kidsshapes.apk");
        apk.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist yet, so the test starts from a
        // fresh file.
        assertTrue(apk.createNewFile());
        // Links download id 4711 to the package name and the file path; the receiver uses that id
        // to look up this row.
        DownloadDao.getInstance(BaseDBHelper.getInstance(app)).insert(0, "com.ralbetec.kidsshapes", 4711,
                "https://main-api.example/AppPromote/files/shapes.apk", apk.getPath(), null);

        // the system download manager tells the SDK's receiver that the download finished
        new SystemDownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 4711L));
        // The install activity may be started after onReceive returns, so the test waits for it.
        AdTestSupport.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI, not a file URI, shows the APK is shared through a FileProvider, and its
        // last segment is the file name.
        assertEquals("content", install.getData().getScheme());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
    }

    /** The first visible image in view order: the ad's main image. */
    private static ImageView firstImage(View view) {
        // Only this view's own visibility is checked; a visible ImageView inside a hidden parent
        // would still be returned.
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The host's click callback: records where a house ad would take the user. */
    private static class ClickCallback implements AdConfig.IApiClickCallBack {
        /**
         * Receives every toWebView call in order; the test reads this list to see where a house ad
         * sends the user.
         */
        private final List<String> clicks;

        ClickCallback(List<String> clicks) {
            this.clicks = clicks;
        }

        /**
         * Records only the arguments the test checks; the orientation, title-visibility flag and
         * dotTag are dropped.
         */
        @Override
        public void toWebView(int placementId, int adID, String title, String link, boolean isLandscape, boolean isShowTitle, String dotTag) {
            clicks.add("webview " + placementId + " " + adID + " " + title + " " + link);
        }

        @Override
        public void showParentCheck(int placementId, int adID, AdConfig.IDialogCallBack dialogCallBack) {
        }

        /**
         * Returns null, so the SDK gets no media bean for any placement.
         */
        @Override
        public AdMediaBean getAdMediaBean(int placementId) {
            return null;
        }

        @Override
        public void showDownloadDialog(int placementId) {
        }

        @Override
        public void closeDownloadDialog(int placementId) {
        }

        @Override
        public void toMarket(int placementId, int adID, String appKey, String title, String downloadUrl, AdConfig.IToMarketCallBack callBack) {
        }

        @Override
        public void toApplet(int placementId, int adID, int miniprogramType, String miniprogramID, String miniprogramPath, AdConfig.IToAppletCallBack callBack) {
        }

        @Override
        public void toAppBusiness(AdConfig.DeepLinkBean deepLinkBean, AdConfig.IDeepLinkBack deepLinkBack) {
        }
    }
}
