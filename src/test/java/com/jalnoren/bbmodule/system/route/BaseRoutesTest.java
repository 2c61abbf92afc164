/*
 * Route tests for the base and soundEvaluation command groups. They cover key-value storage,
 * shared preferences, scheme parameters handed to the game, and an HTTP POST whose reply comes
 * back to the game as a message. Each command is opened through the shared test base, and the test
 * reads the status and data fields of the JSON answer. The POST test starts a LocalServer, and
 * stopServer shuts it down after every test.
 */
package com.jalnoren.bbmodule.system.route;

import android.os.Looper;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base 与语音评测路由表：游戏的存储、协议参数、HTTP 请求
 */
public class BaseRoutesTest extends RouteTestBase {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void baseKeepsTheGamesValues() throws Exception {
        // Set, read one, read all (data holds a JSON object string), remove, then read again: a
        // removed key reads back as an empty string, not as an error.
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://base/setAKeyChain?{\"key\":\"level\",\"value\":\"7\"}")));
        assertEquals("7", open("jalnoren://base/getAKeyChain?{\"key\":\"level\"}").getString("data"));
        assertEquals("7", new JSONObject(open("jalnoren://base/getAllAKeyChain").getString("data")).getString("level"));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://base/removeAKeyChainKey?{\"key\":\"level\"}")));
        assertEquals("", open("jalnoren://base/getAKeyChain?{\"key\":\"level\"}").getString("data"));

        open("jalnoren://base/setSharedPreferences?{\"key\":\"name\",\"value\":\"kiki\"}");
        assertEquals("kiki", open("jalnoren://base/getSharedPreferences?{\"key\":\"name\"}").getString("data"));
        // Reading shared preferences without a key is a parameter error.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://base/getSharedPreferences?{}")));
    }

    @Test
    public void baseHandsSchemeParamsToTheGameOnce() throws Exception {
        // SchemeActivity 写入
        SpUtil.putString("SCHEME_URL_PARAMS", "{\"page\":\"shop\"}");
        // The stored parameters are handed out once; the second read returns an empty string.
        assertEquals("{\"page\":\"shop\"}", open("jalnoren://base/getSchemeUrlParams").getString("data"));
        assertEquals("", open("jalnoren://base/getSchemeUrlParams").getString("data"));
    }

    @Test
    public void basePostsToTheServerAndCallsTheGameBack() throws Exception {
        LocalServer.start();
        // 游戏自己的服务器（getBaseUrl 给出的通用地址）
        String url = open("jalnoren://base/getBaseUrl").getString("data") + "Game/Data";
        // The command's parameters are this JSON object's text, appended after "?".
        JSONObject params = new JSONObject();
        params.put("url", url);
        params.put("post_params", "{\"score\":12}");
        params.put("callback_method", "onPosted");
        params.put("callback_key", "save");
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://base/postRequest?" + params)));
        // The answer arrives asynchronously, so the test waits for a game message with method
        // onPosted; its key echoes callback_key.
        JSONObject message = waitForGame("onPosted");
        assertEquals("save", message.getString("key"));
        // result holds the reply as a JSON string, whose status must be "1".
        assertEquals("1", new JSONObject(message.getString("result")).getString("status"));
        // The server keeps bodies posted under "game"; the last one must be this test's body,
        // unchanged.
        List<String> posted = LocalServer.posted("game");
        assertEquals("{\"score\":12}", posted.get(posted.size() - 1));
    }

    @Test
    public void soundEvaluationAnswersDefaultsWithoutItsModuleAndKeepsBaseCommands() throws Exception {
        // Without the evaluation module the group still answers: isEnable is false, start needs a
        // text parameter, and base commands such as shared preferences work under the
        // soundEvaluation host.
        assertFalse(open("jalnoren://soundEvaluation/isEnable").getBoolean("data"));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://soundEvaluation/start")));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://soundEvaluation/start?{\"text\":\"apple\"}")));
        open("jalnoren://soundEvaluation/setSharedPreferences?{\"key\":\"word\",\"value\":\"apple\"}");
        assertEquals("apple", open("jalnoren://soundEvaluation/getSharedPreferences?{\"key\":\"word\"}").getString("data"));
    }

    private static JSONObject waitForGame(String method) throws Exception {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds in all, running pending
        // main-looper tasks each round so posted callbacks reach the game.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String m : GameEngine.getMessages()) {
                // Only messages that start like JSON objects are parsed; the first whose method
                // matches is returned.
                if (m.startsWith("{") && method.equals(new JSONObject(m).optString("method"))) {
                    return new JSONObject(m);
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + method + " sent to the game: " + GameEngine.getMessages());
    }
}
