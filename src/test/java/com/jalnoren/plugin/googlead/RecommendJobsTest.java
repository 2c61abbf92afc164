/*
 * Exercises the recommend places that the GoogleAd module sends to the game at startup, reading
 * them back from GameEngine's message list. startServer records how many messages already exist,
 * so messages() and the helpers built on it see only this test's messages. The tests cover the
 * server list for a device with an installed app, the offline default data, the show-times
 * blacklist, a failed FileDownloader download, exposure stats posted to the server, and a click
 * that asks for confirmation, queues a system download and starts an install intent once the
 * download completes. Routes reach wemedia through PlatformSystem.openProtocol.
 */
package com.jalnoren.plugin.googlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;
import com.jalnoren.plugin.googlead.logic.GoogleAdRecommendManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;
import com.ralbetec.jalnoren.wmrecommend.core.download.FileDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadDao2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.LocalServer;

/**
 * The GoogleAd module's recommend places from the app's start: data from the server (or the offline default data),
 * the game's exposure and click through the WeMedia routes, the download and install of a recommended app.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {

    /** Messages to the game before this test's start. */
    private static int seen;

    @Before
    public void startServer() {
        LocalServer.start();
        seen = GameEngine.getMessages().size();
    }

    @Test
    public void placesLoadFromServerWithoutInstalledApps() throws Exception {
        // kidsmusic is marked installed before launch; place 10002 is then expected to hold the
        // other five keys in this order, and a request must have been posted to wmrrequests.
        install("com.ralbetec.kidsmusic");
        new AppDriver(false).launch(null);

        assertEquals(Arrays.asList("com.ralbetec.kidsshapes", "com.ralbetec.kidsanimals",
                "com.ralbetec.kidsletters", "com.ralbetec.kidsnumbers", "com.ralbetec.kidscolors"), placeKeys("10002"));
        assertFalse(LocalServer.posted("wmrrequests").isEmpty());
    }

    @Test
    public void offlineDefaultDataWhenTheServerFails() throws Exception {
        // With the server stopped before launch, place 10001 falls back to the two keys of the
        // offline default data.
        LocalServer.stop();
        new AppDriver(false).launch(null);

        assertEquals(Arrays.asList("com.ralbetec.kidsletters", "com.ralbetec.kidsnumbers"), placeKeys("10001"));
    }

    @Test
    public void anAppShownUpToItsShowTimesIsLeftOut() throws Exception {
        new AppDriver(false).launch(null);
        assertTrue(placeKeys("10002").contains("com.ralbetec.kidsshapes"));

        // A bean for s_shapes in place 10002 with showTimes 3; the three updateBlackList calls
        // below reach that count, with a 300 ms sleep between calls.
        RecommendsBean shown = new RecommendsBean();
        shown.setIdentifier("s_shapes");
        shown.setPlaces(10002);
        shown.setShowTimes(3);
        for (int i = 0; i < 3; i++) {
            WMRCoreManager.getInstance().updateBlackList(shown);
            Thread.sleep(300);
        }
        AppDriver.run(1000);
        // Moves the message mark and re-inits the logo place, because placeKeys returns the first
        // matching message and would otherwise read the list sent at launch.
        seen = GameEngine.getMessages().size();
        GoogleAdRecommendManager.getInstance().getLogoPlace().initPlace();

        List<String> keys = placeKeys("10002");
        assertFalse(keys.toString(), keys.contains("com.ralbetec.kidsshapes"));
        assertTrue(keys.toString(), keys.contains("com.ralbetec.kidsanimals"));
    }

    @Test
    public void aFailedDownloadReportsItsError() throws Exception {
        File target = new File(AppDriver.app().getFilesDir(), "missing.png");
        // The listener may be called on another thread, so a latch waits up to 10 seconds and a
        // one-slot array carries the error code back to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        String[] error = new String[1];
        FileDownloader.INSTANCE.download("https://main-api.example/AppPromote/files/missing.png", target.getPath(), new DownloadListener2() {
            @Override
            public void onDownloadComplete() {
                done.countDown();
            }

            @Override
            public void onDownloadFail(String errorCode, String errorMsg) {
                error[0] = errorCode;
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("404", error[0]);
        assertFalse(target.exists());
    }

    @Test
    public void exposureIsReportedToTheStatsServer() throws Exception {
        new AppDriver(false).launch(null);
        // Waits until place 10001 has been sent, so the exposure refers to a loaded app.
        placeKeys("10001");

        open("exposureApp", "{\"appKey\":\"com.ralbetec.kidsshapes\"}");
        // Polls up to 100 rounds for a wmrstats post; the first post must carry the app key and an
        // exposure of 1.
        for (int i = 0; i < 100 && LocalServer.posted("wmrstats").isEmpty(); i++) {
            AppDriver.run(100);
        }
        String stats = LocalServer.posted("wmrstats").get(0);
        assertTrue(stats, stats.contains("\"appKey\":\"com.ralbetec.kidsshapes\"") && stats.contains("\"exposure\":1"));
    }

    @Test
    public void clickDownloadsAfterConfirmAndInstallsWhenComplete() throws Exception {
        // Installing the downloads provider and mounting external storage let the click path use
        // the system DownloadManager.
        install("com.android.providers.downloads");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        placeKeys("10001");

        // A click from place 10001 first reports action state 4; a click from place 7 with cancel
        // false shows a confirm dialog that names the app, and its positive button queues the
        // download.
        open("clickApp", "{\"places\":\"10001\",\"appKey\":\"com.ralbetec.kidsshapes\"}");
        assertEquals(4, lastActionState());
        open("clickApp", "{\"places\":\"7\",\"appKey\":\"com.ralbetec.kidsshapes\",\"cancel\":false}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Kids Shapes"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);

        Context app = AppDriver.app();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued, and its destination equals the path stored in the
        // download record for this app and URL.
        assertEquals(1, downloads.getRequestCount());
        DownloadBean record = DownloadDao2.getInstance().queryDownload(0, "com.ralbetec.kidsshapes", "https://main-api.example/AppPromote/files/shapes.apk");
        assertEquals(record.path, shadowOf(downloads.getRequest(record.downloadId)).getDestination().getPath());

        // the system download manager finishes: the APK lies where the request put it
        File apk = new File(record.path);
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K'});
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.downloadId));
        Intent installIntent = null;
        for (int i = 0; i < 100 && installIntent == null; i++) {
            AppDriver.run(100);
            installIntent = shadowOf(AppDriver.app()).getNextStartedActivity();
        }
        assertNotNull(installIntent);
        assertEquals(Intent.ACTION_VIEW, installIntent.getAction());
        assertEquals("content", installIntent.getData().getScheme());
        assertEquals(6, lastActionState());
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
    }

    private static String open(String name, String json) {
        return PlatformSystem.openProtocol("jalnoren://wemedia/" + name + "?" + json, "2");
    }

    private static List<String> messages() {
        List<String> all = GameEngine.getMessages();
        // A view over the live list, starting at the mark set in startServer or later in a test.
        return all.subList(seen, all.size());
    }

    /** The app keys of the place as sent to the game. */
    private static List<String> placeKeys(String place) throws Exception {
        // Polls up to 200 rounds and returns the keys of the first postWeMediaData message whose
        // first entry belongs to the place, or null on timeout; empty lists and other places are
        // skipped.
        for (int i = 0; i < 200; i++) {
            AppDriver.run(100);
            for (String message : messages()) {
                JSONObject json = new JSONObject(message);
                if (!"postWeMediaData".equals(json.getString("method"))) {
                    continue;
                }
                JSONArray list = new JSONArray(json.getString("result"));
                if (list.length() > 0 && place.equals(list.getJSONObject(0).getString("places"))) {
                    List<String> keys = new ArrayList<>();
                    for (int j = 0; j < list.length(); j++) {
                        keys.add(list.getJSONObject(j).getString("appKey"));
                    }
                    return keys;
                }
            }
        }
        return null;
    }

    /** The action state last sent to the game for a clicked app. */
    private static int lastActionState() throws Exception {
        // Returns -1 when there is no postWeMediaInfo message; otherwise the last message's
        // actionState wins, because each later one overwrites state.
        int state = -1;
        for (String message : messages()) {
            JSONObject json = new JSONObject(message);
            if ("postWeMediaInfo".equals(json.getString("method"))) {
                state = new JSONObject(json.getString("result")).getInt("actionState");
            }
        }
        return state;
    }
}
