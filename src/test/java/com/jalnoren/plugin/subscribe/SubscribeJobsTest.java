/*
 * Follows a purchase from a web game to the subscribe screen. WebGamePao opens GameActivity, and
 * the test calls the page's JianMu JavaScript bridge directly with purchase("vip"). It then checks
 * the first subscription offer and its store price on SubscribeActivity. Subscribing passes the
 * parent check but ends unpaid, which shows a fail toast and leaves a fail MEMBER_CENTER_CALLBACK
 * as the game's last message. A second test reads the per-day price of the subscribe config. Each
 * test resets PaidForTests and launches against the local server with three seconds of looper.
 */
package com.jalnoren.plugin.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.PaidForTests;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.SubscribePao;
import com.jalnoren.plugins.pao.WebGamePao;
import com.ralbetec.android.game.GameActivity;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;
import com.ralbetec.jalnoren.subscribe.page.SubscribeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 订阅：小游戏的购买请求经 SubscribePao 打开订阅页（订单中心的订阅套餐与商店价格），家长验证后订阅以未付款结束；订阅弹窗配置
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

    private AppDriver driver;

    @Before
    public void start() {
        LocalServer.start();
        PaidForTests.reset();
        driver = new AppDriver(false);
        driver.launch(null);
        AppDriver.run(3000);
    }

    @After
    public void stop() {
        PaidForTests.reset();
        LocalServer.stop();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree holds
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWebGamePurchaseOpensTheSubscribeScreenAndSubscribingEndsUnpaid() {
        IWebGame.WebGameConfigBean config = new IWebGame.WebGameConfigBean();
        config.gameId = "2596";
        WebGamePao.openGame(config);
        Activity game = driver.followStarted();
        assertTrue(String.valueOf(game), game instanceof GameActivity);
        WebView page = findWebView(game.getWindow().getDecorView());
        ((GameActivity.JianMuBridge) shadowOf(page).getJavascriptInterface("JianMu")).purchase("vip");
        AppDriver.run(500);

        Activity screen = driver.followStarted();
        AppDriver.run(3000);
        assertTrue(String.valueOf(screen), screen instanceof SubscribeActivity);
        // Only the first child of subs_offers is checked; a null child means no served package was
        // shown.
        View offer = ((ViewGroup) screen.findViewById(R.id.subs_offers)).getChildAt(0);
        assertNotNull("the served subscription package is offered", offer);
        String price = ((TextView) offer.findViewById(R.id.subs_offer_price)).getText().toString();
        assertTrue(price, price.contains("4.99"));

        offer.findViewById(R.id.subs_offer_button).performClick();
        AppDriver.run(500);
        // The subscribe button starts the parent check as an activity, which is answered the same
        // way as on the remove-ads screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppDriver.answerParentCheck(intent);
        AppDriver.run(3000);

        assertEquals(screen.getString(R.string.subs_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        List<String> messages = GameEngine.getMessages();
        // The failed subscribe must be the last thing sent to the game: a member-center callback
        // carrying fail.
        assertTrue(messages.get(messages.size() - 1), messages.get(messages.size() - 1).contains("MEMBER_CENTER_CALLBACK")
                && messages.get(messages.size() - 1).contains("fail"));
    }

    @Test
    public void theSubscribeConfigPricesTheCheapestPackagePerDay() {
        assertNotNull(SubscribePao.Companion.getSubConfig());
        // The served config gives "0.17" with the per-day string resource as the price of its
        // cheapest package.
        assertEquals("0.17", SubscribePao.Companion.getSubConfig().getPriceString());
        assertEquals(R.string.subs_product_day, SubscribePao.Companion.getSubConfig().getPriceRes());
    }
}
