/*
 * Launches the Main activity and drives the base service module. A game protocol string sent
 * through GameEngine gets a JSON status as its answer and is recorded in the engine's messages.
 * The module's intoGame step clears the back-press lock, while the splash view is removed only
 * when the home page is first reached. hasText searches a view tree depth-first for a TextView
 * with exactly the given text.
 */
package com.jalnoren.plugin.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    @Test
    public void gameProtocolIsAnsweredThroughTheBaseServiceHandler() throws Exception {
        Activity main = new AppDriver(false).launch(null);
        assertTrue(main instanceof Main);

        // sendProtocol returns the handler's JSON answer; gameStatus type 3 is then both logged as
        // gameStatus:3 and returned later by getGameInfo.
        String answer = GameEngine.sendProtocol("jalnoren://world/gameStatus?{\"type\":3}");

        assertEquals(BBRouteConstant.STATUS_SUCCESS, new JSONObject(answer).getInt("status"));
        assertTrue(GameEngine.getMessages().contains("gameStatus:3"));
        assertEquals(3, new JSONObject(GameEngine.sendProtocol("jalnoren://world/getGameInfo")).getInt("gameStatus"));
    }

    @Test
    public void homePageUnlocksBackAndRemovesTheStartupViewOnlyOnce() {
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        // the game reached its home page at start: back unlocked, the splash view removed
        assertFalse(App.get().isLockGameBackPress);
        // The splash's app-name text no longer appears under the first screen's content view.
        assertFalse(hasText(driver.screens.get(0).findViewById(android.R.id.content), App.get().getString(com.ralbetec.jalnoren.R.string.app_name)));
        PluginBaseService module = AppModuleManager.get().getModule(AppModuleName.BaseService);
        assertNotNull(module);

        // a second splash view is not removed again when the player goes into a game
        App.get().isLockGameBackPress = true;
        FrameLayout parent = new FrameLayout(App.get());
        View splash = new View(App.get());
        parent.addView(splash);
        App.get().setSplashView(splash);
        module.intoGame();
        AppDriver.run(500);

        assertFalse(App.get().isLockGameBackPress);
        assertEquals(parent, splash.getParent());
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well; the
        // first match ends the search.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        // Children are searched in order and recursively; a view that neither matches nor is a
        // group gives false.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
