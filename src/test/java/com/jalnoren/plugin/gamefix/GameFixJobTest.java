/*
 * Launches the app and checks patch handling through base/getGamePatchPath. The type 2 patch
 * arrives and is unzipped with patch.lua inside, in a folder that is the only entry of its parent.
 * The type 3 patch, whose zip fails its MD5 check, yields an empty path and a folder that is
 * missing or empty.
 */
package com.jalnoren.plugin.gamefix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.ralbetec.jalnoren.AppDriver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import server.LocalServer;

/**
 * 游戏修复：主界面创建时下载配置下发的补丁，校验 MD5 后解压，游戏用 getGamePatchPath 取目录；MD5 不符的补丁不用
 */
@RunWith(RobolectricTestRunner.class)
public class GameFixJobTest {

    @Before
    public void newProcess() throws Exception {
        // the patch manager handles each patch type once per process: a test is a new process
        Constructor<GamePatchManager> constructor = GamePatchManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = GamePatchManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        LocalServer.start();
    }

    private static String patchPath(int type) throws Exception {
        String answer = PlatformSystem.openProtocol("jalnoren://base/getGamePatchPath?{\"type\":" + type + "}", "2");
        // optString gives an empty string when data is absent, which the polling loop reads as "no
        // patch yet".
        return new JSONObject(answer).optString("data");
    }

    @Test
    public void servedPatchIsDownloadedCheckedAndUnzippedAndAMismatchIsRefused() throws Exception {
        new AppDriver(false).launch(null);
        String path = "";
        // Polls up to 100 rounds until a path appears, because download and unzip happen after
        // launch.
        for (int i = 0; i < 100 && path.isEmpty(); i++) {
            AppDriver.run(100);
            path = patchPath(2);
        }
        assertTrue(path, path.endsWith("/patch/2d/f96592ec26c3defc0f57b7e277ffc4c4/"));
        assertTrue(new File(path, "patch.lua").isFile());
        // Exactly one folder exists under the type 2 patch directory.
        assertTrue(new File(path).getParentFile().list().length == 1);
        // the unity2d patch's zip does not match its MD5: not unzipped, no path
        assertEquals("", patchPath(3));
        assertTrue(new File(GamePatchManager.PATH_UNITY2D, "0123456789abcdef0123456789abcdef").list() == null
                || new File(GamePatchManager.PATH_UNITY2D, "0123456789abcdef0123456789abcdef").list().length == 0);
    }
}
