/*
 * Sends one protocol to each of the file, hardware, game, world, rest, record, camera,
 * downloadManager and bundle route tables. It checks the JSON answer and, where there is one, the
 * effect: files on disk, a vibrating shadow vibrator, messages queued in GameEngine, or entries
 * read back from DownloadInfoManager. Most results carry their value under data, but some return
 * data as JSON text that the test parses a second time. The download test runs a real local HTTP
 * server and polls for the file because the route answers before the transfer ends. The bundle
 * test shows routes that exist only after their module is created and initialised.
 */
package com.jalnoren.bbmodule.system.route;

import android.content.Context;
import android.os.Vibrator;

import com.jalnoren.app.App;
import com.jalnoren.plugin.gameassets.PluginGameAssets;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.engine.GameEngine;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 每个路由表一条协议
 */
public class RouteTablesTest extends RouteTestBase {

    @Test
    public void fileUnzipsAnArchive() throws Exception {
        File dir = App.get().getCacheDir();
        File zip = new File(dir, "game.zip");
        // Builds a one-entry archive whose entry sits in a subfolder, so a passing test also shows
        // that the route creates nested directories.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("level/1.txt"));
            out.write("one".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File des = new File(dir, "unzipped");
        JSONObject result = open("jalnoren://file/unZip?{\"filePath\":\"" + zip + "\",\"desPath\":\"" + des + "\"}");
        assertTrue(result.getBoolean("data"));
        assertEquals("one", new String(Files.readAllBytes(new File(des, "level/1.txt").toPath()), StandardCharsets.UTF_8));
        // The extracted file is then checked through isExistInSDCard, which ties the two file
        // routes together.
        assertTrue(open("jalnoren://file/isExistInSDCard?{\"filePath\":\"" + des + "/level/1.txt\"}").getBoolean("data"));
    }

    @Test
    public void fileDownloadsToALocalFile() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res.bin", exchange -> {
            byte[] body = "downloaded".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File dir = new File(App.get().getCacheDir(), "dl");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res.bin";
            JSONObject result = open("jalnoren://file/download?{\"url\":\"" + url + "\",\"savePath\":\"" + dir + "\",\"suffixName\":\"res.bin\"}");
            // SUCCESS only means the download was accepted; the file appears later, on another
            // thread.
            assertEquals(BBRouteConstant.STATUS_SUCCESS, status(result));
            File file = new File(dir, "res.bin");
            // Polls up to 100 times at 50 ms, about 5 seconds; if the file never appears,
            // readAllBytes throws and the test fails.
            for (int i = 0; i < 100 && !file.exists(); i++) {
                Thread.sleep(50);
            }
            assertEquals("downloaded", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it bound.
            server.stop(0);
        }
    }

    @Test
    public void hardwareVibrates() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://hardware/vibrate")));
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void recordStartsWithItsThreeTempos() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://hardware/startRecord?"
                + "{\"path\":\"r.3gp\",\"maxTempo\":3,\"minTempo\":1,\"avgTempo\":2}")));
    }

    @Test
    public void gameDebugFlagIsOffByDefault() throws Exception {
        assertFalse(open("jalnoren://game/isDebug").getBoolean("data"));
    }

    @Test
    public void worldSendsGameStatusToTheGame() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://world/gameStatus?{\"type\":3}")));
        assertTrue(GameEngine.getMessages().contains("gameStatus:3"));
        // gameStatus both sends "gameStatus:3" to the engine and keeps the value, so getGameInfo
        // reads the same 3 back.
        assertEquals(3, open("jalnoren://world/getGameInfo").getInt("gameStatus"));
    }

    @Test
    public void restAnswersTheSleepTime() throws Exception {
        assertEquals("21:00", open("jalnoren://rest/getSleepTime").getString("data"));
        assertFalse(open("jalnoren://rest/isSleepTime").getBoolean("data"));
    }

    @Test
    public void recordWithoutModuleHasNoDecibels() throws Exception {
        assertEquals(0, open("jalnoren://record/getRecordDecibelsList").getJSONArray("data").length());
    }

    @Test
    public void cameraWithoutModuleDoesNotOpen() throws Exception {
        assertFalse(open("jalnoren://camera/openFrontFacingCamera?{\"x\":1,\"y\":1,\"width\":100,\"height\":100}").getBoolean("data"));
    }

    @Test
    public void downloadManagerReportsAKnownDownload() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.setKey("k1");
        info.setUrl("http://host/a.zip");
        info.setFilePath("/data/a.zip");
        info.setTotalSize(200);
        info.setProgress(100, 200);
        DownloadInfoManager.getInstance().put(info);
        // data here is JSON text, not an object, so it is parsed again.
        JSONObject data = new JSONObject(open("jalnoren://downloadManager/getDownloadInfoByUrl?{\"url\":\"http://host/a.zip\"}").getString("data"));
        assertEquals("/data/a.zip", data.getString("filePath"));
        assertEquals(49, data.getInt("progress"));
        // An unknown filePath gives the text "{}" rather than an error status.
        assertEquals("{}", open("jalnoren://downloadManager/getDownloadInfoByFilePath?{\"filePath\":\"/none\"}").getString("data"));
    }

    @Test
    public void bundleAnswersOnlyOnTheGoogleChannel() throws Exception {
        // Before the module exists the bundle table is not registered, so the router answers
        // STATUS_UNFIND.
        assertEquals(BBRouteConstant.STATUS_UNFIND, status(open("jalnoren://bundle/isSupport?{\"key\":\"level2\"}")));
        // 谷歌渠道时分包组件启动
        App.get().channel = "google";
        // Creating the module and then calling initSDK and afterSDKInit, in that order, registers
        // the bundle routes for the rest of the test.
        PluginGameAssets module = new PluginGameAssets(App.get());
        assertTrue(module.isAutoRegister());
        module.initSDK();
        module.afterSDKInit();
        assertFalse(open("jalnoren://bundle/isSupport?{\"key\":\"level2\"}").getBoolean("data"));
        assertEquals("{}", open("jalnoren://bundle/getDownloadInfo?{\"key\":\"level2\"}").getString("data"));
        // An empty keyList is refused as a parameter error.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://bundle/checkList?{\"keyList\":[]}")));
    }
}
