/*
 * Drives the account and in-app purchase routes through PlatformSystem.openProtocol, with a local
 * server and PaidForTests reset before and after each test. The game engine keeps its messages for
 * the whole process, so each test records the count at its start and the helpers only look at
 * later messages. gameGot polls the looper until a callback method name appears. Tests run in name
 * order so that those marking purchases paid come after those expecting nothing owned. Covered
 * paths: sign-in, an unpaid buy, a paid buy set by test code, and the seven-day remove-ads
 * purchase before and after expiry.
 */
package com.jalnoren.plugin.purchases;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.billingclient.api.PaidForTests;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 账号与内购：账号路由、支付路由（谷歌商店替身不付款）、由测试设为已付款时的解锁与免广告、七天免广告过期
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // paid states last: purchases are kept for the whole process
public class AccountPurchaseJobsTest {

    /** Messages the game got before this test (the engine keeps them for the whole run). */
    private static int before;

    @Before
    public void start() {
        // Taken before launch, so messages the launch itself sends count as this test's.
        before = GameEngine.getMessages().size();
        LocalServer.start();
        PaidForTests.reset();
        // The launch comes after the reset, so the app starts with nothing owned.
        new AppDriver(false).launch(null);
    }

    @After
    public void stop() {
        PaidForTests.reset();
        LocalServer.stop();
    }

    static String result(String url) throws Exception {
        // Answers are JSON; the value under "data" is returned as text, so a missing "data" gives
        // "null" through String.valueOf, while an empty string stays "". The 1.5 s of looper lets
        // work the route started finish first.
        String answer = PlatformSystem.openProtocol(url, "2");
        AppDriver.run(1500);
        return String.valueOf(new JSONObject(answer).opt("data"));
    }

    /** Runs the main looper until the game got the callback (at most about 10 s). */
    static boolean gameGot(String method) {
        // Up to 100 rounds of 100 ms, about 10 s. It stops early once the method is seen and
        // checks once more at the end, so a callback that arrives in the last round still counts.
        for (int i = 0; i < 100 && !received(method); i++) {
            AppDriver.run(100);
        }
        return received(method);
    }

    static List<String> messages() {
        List<String> all = GameEngine.getMessages();
        // Only the messages from index before onward, that is, those since this test started.
        return all.subList(before, all.size());
    }

    static boolean received(String method) {
        for (String message : messages()) {
            // Matches the JSON text "method":"<name>", so the name showing up in some other field
            // does not count.
            if (message.contains("\"method\":\"" + method + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountRoutesAnswerFromTheAccountAndShowLoginSignsIn() throws Exception {
        // Signed out, getUserInfo answers with "", not a null data value, which would read "null"
        // here.
        assertEquals("false", result("jalnoren://account/isLogin"));
        assertEquals("false", result("jalnoren://account/isMembers"));
        assertEquals("", result("jalnoren://account/getUserInfo"));

        result("jalnoren://account/showLogin?{\"style\":1}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button of the latest alert dialog accepts the login; the looper then runs
        // so the login callback and the account post can arrive.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);

        assertTrue(messages().toString(), messages().stream()
                .anyMatch(m -> m.contains("LoginCallback") && m.contains("success")));
        assertEquals("true", result("jalnoren://account/isLogin"));
        assertEquals("false", result("jalnoren://account/isMembers"));
        assertFalse(LocalServer.posted("account").isEmpty());
        assertEquals("[]", result("jalnoren://inAppOrder/getInAppOrder"));
    }

    @Test
    public void buyingThroughThePayRouteEndsUnpaidAndTheUserOwnsNothing() throws Exception {
        assertEquals("true", result("jalnoren://account/isSupportInApp"));
        result("jalnoren://account/getSkuDetails?{\"moduleIDList\":[\"animals\"]}");
        // SKU details reach the game as a callback rather than in the route's answer, so the test
        // waits for it and then looks for the store price 1.99 in the messages.
        assertTrue(gameGot("getSkuDetails"));
        assertTrue(messages().toString(), messages().toString().contains("1.99"));

        result("jalnoren://account/inAppPurchase?{\"moduleId\":\"animals\"}");

        // Without payNextFlow the purchase flow ends unpaid, so only the fail callback may arrive,
        // and nothing ends up owned or paid.
        assertTrue(gameGot("CAMERA_CALLBACK_PAY_FAIL"));
        assertFalse(received("CAMERA_CALLBACK_PAY_SUCCEED"));
        assertEquals("[]", result("jalnoren://account/alreadyPayList"));
        assertFalse(BBPayHelper.isPaid());
        assertFalse(BBPayHelper.isMembers());
    }

    @Test
    public void paidPurchaseSetByTestCodeUnlocksTheModuleAndStopsTheAds() throws Exception {
        result("jalnoren://account/getSkuDetails?{\"moduleIDList\":[\"animals\"]}");
        // Armed after the details load and before the purchase, so this next purchase flow ends
        // paid.
        PaidForTests.payNextFlow();

        result("jalnoren://account/inAppPurchase?{\"moduleId\":\"animals\"}");

        assertTrue(gameGot("CAMERA_CALLBACK_PAY_SUCCEED"));
        assertTrue(result("jalnoren://account/alreadyPayList").contains("animals"));
        assertTrue(BBPayHelper.isPaid());
    }

    @Test
    public void expiredSevenDayRemoveAdsPurchaseCountsAsNotBought() throws Exception {
        // Eight days back is past the seven-day span, so the refresh leaves ad-free and paid both
        // off and the item is no longer owned afterwards. Six days back lies inside it and turns
        // both on.
        PaidForTests.own("remove_ads_7days", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        // Null is passed as the argument, and 1.5 s of looper lets the refresh finish before the
        // flags are read.
        GooglePlayPurchasesPao.queryPurchasesAsync(null);
        AppDriver.run(1500);
        assertFalse(GooglePlayPurchasesPao.isNoAd());
        assertFalse(BBPayHelper.isPaid());
        assertFalse(PaidForTests.owns("remove_ads_7days"));

        PaidForTests.own("remove_ads_7days", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        GooglePlayPurchasesPao.queryPurchasesAsync(null);
        AppDriver.run(1500);
        assertTrue(GooglePlayPurchasesPao.isNoAd());
        assertTrue(BBPayHelper.isPaid());
    }
}
