package com.jalnoren.plugin.webgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.plugin.webgame.core.callback.WebGlCallback;
import com.jalnoren.plugins.pao.WebGamePao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebGameTest {

    @Test
    public void homePageProbesWebGlInAHiddenWebViewAndKeepsTheModule() {
        Activity main = new AppDriver(false).launch(null);
        assertTrue(main instanceof Main);
        WebView probe = findWebView(main.getWindow().getDecorView());
        assertNotNull("probe attached to the home page", probe);
        assertEquals("file:///android_asset/WebGLTest.html", shadowOf(probe).getLastLoadedUrl());

        ((WebGlCallback) shadowOf(probe).getJavascriptInterface("AndroidWebGl")).callback("0");
        AppDriver.run(200);

        assertEquals("0", SpUtil.getString(WebGlCallback.WEB_GAME_SUPPORT_WEBGL, null));
        assertNull("probe removed", findWebView(main.getWindow().getDecorView()));
        assertTrue(WebGamePao.hasWebGame());
        assertTrue(WebGamePao.isSupportWebGl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
