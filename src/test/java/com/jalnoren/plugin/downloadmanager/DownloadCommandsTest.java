/*
 * Drives the game's downloadManager protocol routes through PlatformSystem.openProtocol with files
 * served by LocalServer, then polls getDownloadInfoByUrl until the download ends. A finished
 * download reports state 5, progress 100 and a totalBytes equal to the length of the 137-byte file
 * it wrote. A missing file reports state 4 with error code 404 and leaves no file behind.
 */
package com.jalnoren.plugin.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.AppDriver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.LocalServer;

/** The game's download commands (DownloadManager table) on the download engine, from the local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCommandsTest {
    private static final String FILES = "https://main-api.example/AppPromote/files/";

    @Before
    public void startServer() {
        LocalServer.start();
    }

    @Test
    public void downloadCompletesWithItsSizeAndProgress() throws Exception {
        File target = new File(AppDriver.app().getFilesDir(), "games/shapes.png");
        open("startSimpleDownload", "{\"url\":\"" + FILES + "shapes.png\",\"filePath\":\"" + target + "\"}");

        JSONObject info = waitForEnd(FILES + "shapes.png");
        assertEquals(5, info.getInt("downloadState"));
        assertEquals(100, info.getInt("progress"));
        assertEquals(target.length(), info.getLong("totalBytes"));
        assertEquals(137, target.length());
    }

    @Test
    public void failedDownloadReportsItsError() throws Exception {
        File target = new File(AppDriver.app().getFilesDir(), "games/missing.png");
        open("startSimpleDownload", "{\"url\":\"" + FILES + "missing.png\",\"filePath\":\"" + target + "\"}");

        JSONObject info = waitForEnd(FILES + "missing.png");
        assertEquals(4, info.getInt("downloadState"));
        assertEquals(404, info.getInt("errorCode"));
        assertFalse(target.exists());
    }

    private static JSONObject open(String name, String json) throws Exception {
        // Each route is sent as a URI with the JSON after the question mark and "2" as the second
        // argument, and the answer is parsed as JSON.
        return new JSONObject(PlatformSystem.openProtocol("jalnoren://downloadManager/" + name + "?" + json, "2"));
    }

    /**
     * Polls up to 100 times, each time running the looper and sleeping 20 ms so the download can
     * move on. The data field is itself a JSON string and is parsed again. The loop stops at state
     * 5 or 4; otherwise it returns the last info, so a timeout shows up as a failed state
     * assertion.
     */
    private static JSONObject waitForEnd(String url) throws Exception {
        JSONObject info = null;
        for (int i = 0; i < 100; i++) {
            AppDriver.run(100);
            Thread.sleep(20);
            JSONObject answer = open("getDownloadInfoByUrl", "{\"url\":\"" + url + "\"}");
            info = new JSONObject(answer.getString("data"));
            if (info.optInt("downloadState") == 5 || info.optInt("downloadState") == 4) {
                break;
            }
        }
        return info;
    }
}
