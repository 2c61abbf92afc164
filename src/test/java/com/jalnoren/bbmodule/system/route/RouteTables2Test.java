/*
 * Sends protocols to the apk, push, music and custom route tables through RouteTestBase.open and
 * checks the JSON status and the side effects under Robolectric. The side effects are activities
 * started on the application's shadow, analysis events recorded by AnalysisManager and values
 * written through SpUtil. install adds a package to the shadow package manager so the routes see
 * it as installed, and hasEvent searches the recorded events for an exact match. Some tests depend
 * on their own step order, such as creating the apk file before asking for progress, or installing
 * the package between two calls.
 */
package com.jalnoren.bbmodule.system.route;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.jalnoren.base.webview.PushWebViewActivity;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 每个路由表一条协议：apk、push、music、custom
 */
public class RouteTables2Test extends RouteTestBase {

    /**
     * Registers a minimal PackageInfo with the shadow package manager; the ApplicationInfo carries
     * the same package name, so lookups by that name find the package as installed for the rest of
     * the test.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(App.get().getPackageManager()).installPackage(info);
    }

    /**
     * True only when some recorded event equals parts element by element and has the same length,
     * so a prefix or a reordered event does not match.
     */
    private static boolean hasEvent(String... parts) {
        for (String[] event : AnalysisManager.getEvents()) {
            if (Arrays.equals(parts, event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void apkTellsWhichAppsAreInstalled() throws Exception {
        install("com.jalnoren.kids.abc");
        // appKeys lists one installed and one uninstalled package; data maps each key to its
        // installed flag.
        JSONObject data = open("jalnoren://apk/isAppInstalled?{\"appKeys\":[\"com.jalnoren.kids.abc\",\"com.jalnoren.kids.music\"]}")
                .getJSONObject("data");
        assertTrue(data.getBoolean("com.jalnoren.kids.abc"));
        assertFalse(data.getBoolean("com.jalnoren.kids.music"));
        // An empty appKeys array is refused with STATUS_PARAM_ERROR instead of returning an empty
        // map.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://apk/isAppInstalled?{\"appKeys\":[]}")));
    }

    @Test
    public void apkOpenLinkGoesToTheAppsPageWithoutAMarketAndInstallsADownloadedApk() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://apk/openLink?{\"appKey\":\"com.jalnoren.kids.music\",\"url\":\"https://example.org/music\",\"type\":\"33\"}")));
        // The route starts an ACTION_VIEW intent for the given url from the application context;
        // the recorded event carries the appKey and the type value from the request.
        Intent browser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/music", browser.getDataString());
        assertTrue(hasEvent("aiolos", "game_bus_open_app", "com.jalnoren.kids.music", "33"));

        // An empty file named after the appKey in the external apk directory is enough for
        // getApkDlProgress to report 100 and for installApk to find an apk to install.
        File apk = new File(App.get().getExternalFilesDir("apk"), "com.jalnoren.kids.music.apk");
        assertTrue(apk.createNewFile());
        assertEquals(100, open("jalnoren://apk/getApkDlProgress?{\"appKey\":\"com.jalnoren.kids.music\",\"url\":\"https://example.org/music.apk\"}").getInt("data"));
        open("jalnoren://apk/installApk?{\"appKey\":\"com.jalnoren.kids.music\"}");
        // The installer intent uses the apk MIME type and a content URI whose last segment is the
        // file name, not a plain file path.
        Intent install = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void pushOpenWebViewLoadsThePage() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://push/openWebView?{\"url\":\"https://example.org/news\",\"landscape\":true,\"addHeader\":true}")));
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(PushWebViewActivity.class.getName(), intent.getComponent().getClassName());
        PushWebViewActivity activity = Robolectric.buildActivity(PushWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The check uses startsWith, not equals, since the activity may append to the URL;
        // addHeader true is what puts ClientHeaderInfo into the extra headers.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://example.org/news"));
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("ClientHeaderInfo"));
    }

    @Test
    public void pushHandsTheGetuiUriOnAsAProtocol() throws Exception {
        // The Java escapes yield backslash-quote pairs, so inside the outer JSON string the uri
        // value decodes to a nested openGame protocol with ordinary quotes around its url.
        String uri = "jalnoren://push/openGame?{\\\"url\\\":\\\"jalnoren://album/3\\\"}";
        JSONObject result = open("jalnoren://push/openPush?{\"id\":\"7\",\"type\":\"getui\",\"uri\":\"" + uri + "\"}");
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(result));
        // Opening the nested protocol stores its url under SCHEME_URL_PARAMS, which is how the
        // test sees that the inner protocol ran.
        assertEquals("jalnoren://album/3", SpUtil.getString("SCHEME_URL_PARAMS", ""));
        assertTrue(hasEvent("aiolos", "b99f7371-8ffd-4908-b30c-1cdab041e40c", "getui", "7"));
    }

    @Test
    public void pushOpenActivityAnswersSuccessOrParamError() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://push/openActivity?{\"id\":\"1\",\"url\":\"https://example.org/a\"}")));
        // Without url the route refuses with STATUS_PARAM_ERROR, even though id is present.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://push/openActivity?{\"id\":\"1\"}")));
    }

    @Test
    public void musicWelcomeAlbumNeedsAPositiveNumericId() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://music/openWelcomeAudioPlayPage?{\"albumId\":\"12\"}")));
        // albumId must parse as a number greater than zero: "12" passes, "abc" fails parsing and
        // "0" fails the range check.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://music/openWelcomeAudioPlayPage?{\"albumId\":\"abc\"}")));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://music/openWelcomeAudioPlayPage?{\"albumId\":\"0\"}")));
    }

    @Test
    public void customTracksWhether3DLittleIsInstalled() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://custom/startTrackWith3DLittleGame")));
        // The same event name is tracked before and after the package is installed; only the map
        // value changes, so the route checks for the package on each call.
        assertTrue(hasEvent("aiolos_track", "ZMT017", "{com.ralbetec.jalnoren.talk2kiki=跳转渠道}"));
        install("com.ralbetec.jalnoren.talk2kiki");
        open("jalnoren://custom/startTrackWith3DLittleGame");
        assertTrue(hasEvent("aiolos_track", "ZMT017", "{com.ralbetec.jalnoren.talk2kiki=打开}"));
    }
}
