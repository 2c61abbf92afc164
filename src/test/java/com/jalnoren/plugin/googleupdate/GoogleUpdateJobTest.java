/*
 * Checks the in-app update path against Play's FakeAppUpdateManager, which the shadow factory
 * hands to the app and keeps in a static field for the test to drive. launch starts a fresh
 * driver, runs the looper so the start-up check can finish, and returns the last manager created;
 * business reads the game's update routes. One test uses the default stub data and expects a
 * flexible prompt. The other copies the stub data into a temp folder with a forced-update answer
 * and expects the immediate flow.
 */
package com.jalnoren.plugin.googleupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.jalnoren.plugin.play.ShadowAppUpdateManagerFactory;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import server.LocalServer;

/**
 * 应用内更新：启动时问服务器 v4/get_force_update，灵活更新一天最多一次，强制时立即更新；游戏的更新命令（business/getAppUpdateStatus 等，经 JalnorenUpdatePao）回答状态
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleUpdateJobTest {

    /**
     * Restarting with no folder after each test puts back the default data, because
     * forcedUpdateStartsImmediately starts the server on its own temp copy.
     */
    @After
    public void serveDefaultData() {
        LocalServer.start();
    }

    private static FakeAppUpdateManager launch() {
        new AppDriver(false).launch(null);
        // Two seconds of looper time lets the start-up update check run; the factory's last field
        // holds the manager created most recently, so it is read only after launch.
        AppDriver.run(2000);
        return ShadowAppUpdateManagerFactory.last;
    }

    /** 游戏的 business 命令的结果 */
    private static String business(String command) {
        try {
            // optString gives "" when "data" is absent; an answer that is not JSON becomes an
            // AssertionError, so callers need no throws clause.
            return new org.json.JSONObject(PlatformSystem.openProtocol("jalnoren://business/" + command + "?{}", "1")).optString("data");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startOffersFlexibleUpdateOnceADayAndCommandsAnswerItsState() {
        LocalServer.start();
        FakeAppUpdateManager store = launch();

        assertTrue(store.isConfirmationDialogVisible());
        assertEquals(AppUpdateType.FLEXIBLE, (int) store.getTypeForUpdateInProgress());
        // 1: an optional update
        assertEquals("1", business("getAppUpdateStatus"));

        store.userAcceptsUpdate();
        store.downloadStarts();
        AppDriver.run(200);
        // The route answers with text, so the expected value is the InstallStatus constant turned
        // into a string.
        assertEquals("" + InstallStatus.DOWNLOADING, business("getAppUpdateDownloadStatus"));

        // the same day: the game's handleAppUpdate starts no second flexible prompt
        store.userCancelsDownload();
        store.userRejectsUpdate();
        business("handleAppUpdate");
        assertFalse(store.isConfirmationDialogVisible());
        assertEquals("" + InstallStatus.CANCELED, business("getAppUpdateDownloadStatus"));
    }

    @Test
    public void forcedUpdateStartsImmediately() throws Exception {
        Path data = Files.createTempDirectory("server-data");
        // Copies every default stub file so the server keeps its usual answers, then overwrites
        // only force_update.json with isUpdate and isForce both true.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        Files.write(data.resolve("force_update.json"),
                "{\"status\":\"1\",\"info\":\"ok\",\"data\":[{\"isUpdate\":true,\"isForce\":true}]}".getBytes("UTF-8"));
        LocalServer.start(data.toFile());
        FakeAppUpdateManager store = launch();

        assertTrue(store.isImmediateFlowVisible());
        // 2: a forced update
        assertEquals("2", business("getAppUpdateStatus"));
    }
}
