/*
 * Checks the remove-ads screen that RemoveAdsPao opens: store prices on screen, a buy that passes
 * the parent check but ends unpaid, and a reward-video message on RxBus that grants ad-free time.
 * It also checks that an owned remove_ads purchase stops the screen from opening. Each test resets
 * PaidForTests, launches against the local server and runs the looper two seconds before acting;
 * openRemoveAds follows the activity that show started.
 */
package com.jalnoren.plugin.removeads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.PaidForTests;
import com.jalnoren.bean.RewardRxBean;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 去广告页：RemoveAdsPao 打开，显示商店价格，家长验证后购买以未付款结束；看完激励视频得到免广告时长；已去广告时不再打开
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsJobsTest {

    private AppDriver driver;

    @Before
    public void start() {
        LocalServer.start();
        PaidForTests.reset();
        driver = new AppDriver(false);
        driver.launch(null);
        // Two seconds of looper after launch let start-up work settle before a test opens the
        // screen.
        AppDriver.run(2000);
    }

    @After
    public void stop() {
        PaidForTests.reset();
        LocalServer.stop();
    }

    private Activity openRemoveAds() {
        RemoveAdsPao.INSTANCE.show(new SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗"));
        AppDriver.run(500);
        Activity screen = driver.followStarted();
        // The extra 2 s lets the screen fill in its store prices before they are read.
        AppDriver.run(2000);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void removeAdsScreenShowsStorePricesAndBuyingEndsUnpaid() {
        Activity screen = openRemoveAds();
        assertTrue(String.valueOf(screen), screen instanceof PurchaseActivity);
        assertTrue(text(screen, R.id.priceText), text(screen, R.id.priceText).contains("2.99"));
        assertTrue(text(screen, R.id.tv_purchase_all_price), text(screen, R.id.tv_purchase_all_price).contains("9.99"));

        screen.findViewById(R.id.buyRemoveAdsButton).performClick();
        AppDriver.run(500);
        // The buy starts the parent check as an activity; its intent is taken from the
        // application's started list and answered through AppDriver.answerParentCheck.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppDriver.answerParentCheck(intent);
        AppDriver.run(3000);

        // With no payment, the purchase-fail toast shows, the screen stays open and remove-ads is
        // not set.
        assertEquals(screen.getString(R.string.bb_common_purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(RemoveAdsPao.INSTANCE.hasRemoveAd());
    }

    @Test
    public void aWatchedRewardVideoGivesAdFreeTime() {
        Activity screen = openRemoveAds();

        // Posts RewardRxBean(true) under its tag on the bus, as a finished reward video would.
        RxBus.get().post(RewardRxBean.TAG, new RewardRxBean(true));
        AppDriver.run(1500);

        assertEquals(screen.getString(R.string.removeads_unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.freeBadge).getVisibility());
        // The remaining time is only checked for a colon, so its exact value is not fixed by the
        // test.
        assertTrue(text(screen, R.id.remainingTimeText), text(screen, R.id.remainingTimeText).contains(":"));
    }

    @Test
    public void aPaidRemoveAdsPurchaseHidesTheEntry() throws Exception {
        // Owned from the current time, so the purchase is fresh when the refresh reads it.
        PaidForTests.own("remove_ads", System.currentTimeMillis());
        GooglePlayPurchasesPao.queryPurchasesAsync(null);
        AppDriver.run(1500);

        assertTrue(RemoveAdsPao.INSTANCE.hasRemoveAd());
        assertFalse(RemoveAdsPao.INSTANCE.isCanRemoveAds());
        RemoveAdsPao.INSTANCE.show(new SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗"));
        AppDriver.run(500);
        // Null from getNextStartedActivity means show started no activity once remove-ads is
        // owned.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
