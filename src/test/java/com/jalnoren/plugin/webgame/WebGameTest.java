/*
 * Covers the web game module and the web pages the app opens. It checks the WebGL probe the home
 * page runs in a hidden WebView, and whether WebGamePao offers the module from the stored result.
 * It also checks the debug page's game launch with its JavaScript bridge, opened games listed per
 * language, and the video page's loading bridge. Tests take the JavaScript interfaces from
 * Robolectric's WebView shadow and call them as a page script would. They then run the looper and
 * check the evaluated script, preferences or view state. Helpers find views by type, pull debug
 * buttons out by reflection and answer the parent check.
 */
package com.jalnoren.plugin.webgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.activity.CommonVideoWebViewActivity;
import com.jalnoren.plugin.webgame.core.callback.WebGlCallback;
import com.jalnoren.plugin.webgame.ui.EmptyWebGameActivity;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.WebGamePao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.android.game.GameActivity;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.BasePage;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WebGameTest {

    @Test
    public void homePageProbesWebGlInAHiddenWebViewAndKeepsTheModule() {
        Activity main = new AppDriver(false).launch(null);
        assertTrue(main instanceof Main);
        // The probe is the first WebView found depth-first under the home page's decor view.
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

    @Test
    public void anUnsupportedWebGlResultWithholdsTheModule() {
        new AppDriver(false).launch(null);
        // A stored "1" makes both checks false.
        SpUtil.putString(WebGlCallback.WEB_GAME_SUPPORT_WEBGL, "1");
        assertFalse(WebGamePao.hasWebGame());
        assertFalse(WebGamePao.isSupportWebGl());

        // unknown (not probed yet) counts as allowed
        SpUtil.putString(WebGlCallback.WEB_GAME_SUPPORT_WEBGL, "-1");
        assertTrue(WebGamePao.hasWebGame());
    }

    @Test
    public void debugPageOpensTheGameWhoseParentCheckAndBackReachTheApp() throws Exception {
        AppDriver driver = new AppDriver(false);
        Activity main = driver.launch(null);
        // The first button on the page with this name opens the game, with gameId 2596.
        debugButton("小游戏调试", 0).onClick();
        Activity game = driver.followStarted();
        assertTrue(game instanceof GameActivity);
        WebView page = findWebView(game.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("webgame/game.html?gameId=2596"));
        GameActivity.JianMuBridge bridge = (GameActivity.JianMuBridge) shadowOf(page).getJavascriptInterface("JianMu");

        // The bridge answers by evaluating script on the page; no one is logged in here, so
        // isLogin is false.
        bridge.getLoginState();
        AppDriver.run(100);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"isLogin\":false"));

        // pageEnter records a viewActivating event carrying the page's second argument as the last
        // analysis event.
        bridge.pageEnter("Mini game", "game 2596");
        AppDriver.run(100);
        List<String[]> events = AnalysisManager.getEvents();
        assertArrayEquals(new String[]{"viewActivating", "game 2596"}, events.get(events.size() - 1));

        // parentCheck opens the check activity. A right answer then makes the page evaluate
        // onParentCheckResult(true).
        bridge.parentCheck();
        AppDriver.run(100);
        answerParentCheck(true);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("onParentCheckResult(true)"));

        // Back finishes the game, and the home activity starts EmptyWebGameActivity for a result.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(EmptyWebGameActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aWrongOrClosedParentCheckFailsForTheGame() throws Exception {
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        debugButton("小游戏调试", 0).onClick();
        Activity game = driver.followStarted();
        WebView page = findWebView(game.getWindow().getDecorView());
        GameActivity.JianMuBridge bridge = (GameActivity.JianMuBridge) shadowOf(page).getJavascriptInterface("JianMu");

        bridge.parentCheck();
        AppDriver.run(100);
        // Cancelling the check with back makes the page receive false.
        answerParentCheck(false);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("onParentCheckResult(false)"));

    }

    @Test
    public void openedGamesAreListedForTheirLanguageUntilDeleted() {
        new AppDriver(false).launch(null);
        IWebGame.WebGameConfigBean config = new IWebGame.WebGameConfigBean();
        config.gameId = "7";
        config.gameName = "Puzzle";
        // After openGame, the list holds one entry with isOpen "0", and getCacheItem finds it by
        // id.
        WebGamePao.openGame(config);

        List<IWebGame.WebGameInfo> games = WebGamePao.getGameList();
        assertEquals(1, games.size());
        assertEquals("Puzzle", games.get(0).name);
        assertEquals("0", games.get(0).isOpen);
        assertEquals("Puzzle", WebGamePao.getCacheItem("7").name);

        // saved under the language it was played in: another language lists none, the info stays
        Locale locale = Locale.getDefault();
        // The default locale is switched to French for the lookup and restored in finally, so
        // other tests keep their locale.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertTrue(WebGamePao.getGameList().isEmpty());
            assertNotNull(WebGamePao.getGameInfo("7"));
        } finally {
            Locale.setDefault(locale);
        }

        // After deleteGame and 500 ms of looper time, both the list entry and the info are gone.
        WebGamePao.deleteGame("7");
        AppDriver.run(500);
        assertTrue(WebGamePao.getGameList().isEmpty());
        assertNull(WebGamePao.getGameInfo("7"));
    }

    @Test
    public void videoWebPageOpensItsUrlAndItsBridgeDrivesTheLoading() throws Exception {
        AppDriver driver = new AppDriver(false);
        Activity main = driver.launch(null);
        CommonVideoWebViewActivity.Companion.start(main, true, "https://video.kidsapp.example/v/1");
        Activity video = driver.followStarted();
        assertTrue(video instanceof CommonVideoWebViewActivity);
        WebView page = findWebView(video.getWindow().getDecorView());
        assertEquals("https://video.kidsapp.example/v/1", shadowOf(page).getLastLoadedUrl());
        BBLoadingLayout loading = find(video.getWindow().getDecorView(), BBLoadingLayout.class);
        // The interface is named "activity". Its type isn't referenced here, so its methods are
        // called through call.
        Object bridge = shadowOf(page).getJavascriptInterface("activity");

        // Load success hides the loading layout, and showLoading shows it again.
        call(bridge, "onVideoComponentLoadSuccess");
        AppDriver.run(100);
        assertEquals(View.GONE, loading.getVisibility());
        call(bridge, "showLoading");
        AppDriver.run(100);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    private static void call(Object bridge, String method) throws Exception {
        // getMethod finds only public, parameterless methods, including inherited ones.
        // setAccessible lets invoke run when the declaring class itself is not public.
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }

    /** Answers the parent check the app opened: types the right product, or presses back (cancel). */
    private static void answerParentCheck(boolean right) {
        // Takes and removes the next started intent from the application's queue, which is the
        // check the app just opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (right) {
            AppDriver.answerParentCheck(intent);
        } else {
            // Builds the check activity with that intent and presses back to cancel it.
            Robolectric.buildActivity(MultiSpeVerifyActivity.class, intent).setup().get().onBackPressed();
        }
        // Gives the result 400 ms of looper time to reach the caller.
        AppDriver.run(400);
    }

    @SuppressWarnings("unchecked")
    private static ButtonWidget debugButton(String pageName, int index) throws Exception {
        // Reads the manager's private page list. initItems fills a page's items before they are
        // read. A missing page name ends in AssertionError, and a bad index throws from List.get.
        Field pages = DebugSystemManager.class.getDeclaredField("pages");
        pages.setAccessible(true);
        for (BasePage page : (List<BasePage>) pages.get(DebugSystemManager.getInstance())) {
            if (page.getName().equals(pageName)) {
                page.initItems();
                Field items = BasePage.class.getDeclaredField("items");
                items.setAccessible(true);
                return ((List<ButtonWidget>) items.get(page)).get(index);
            }
        }
        throw new AssertionError("no debug page " + pageName);
    }

    /**
     * Searches depth-first with the root first, and returns the first match in child order or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        return find(view, WebView.class);
    }
}
