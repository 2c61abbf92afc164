/*
 * Base for the route tests. It runs under Robolectric and checks before each test that the
 * application object exists. It sends a protocol through PlatformSystem.openProtocol and returns
 * either the raw JSON text or a parsed JSONObject, whose status field status reads.
 */
package com.jalnoren.bbmodule.system.route;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * 通过 PlatformSystem.openProtocol 发送游戏的协议（应用已启动）
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RouteTestBase {

    @Before
    public void startApp() {
        assertNotNull(App.get());
    }

    /** 发送协议，返回结果 JSON 文本 */
    protected String openRaw(String url) {
        return PlatformSystem.openProtocol(url, "1");
    }

    /** 发送协议，返回结果对象 */
    protected JSONObject open(String url) throws Exception {
        return new JSONObject(openRaw(url));
    }

    protected static int status(JSONObject result) throws Exception {
        // Throws if the result has no integer status field, which fails the calling test.
        return result.getInt("status");
    }
}
