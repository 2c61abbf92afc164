/*
 * Tests the ad mediation rules by editing the served placement JSON before the SDK starts. Each
 * test passes AdTestSupport.startWith a lambda that changes one placement's units. It then loads
 * interstitials and reads which provider, price or failure code the recorder reports. LocalServer
 * is restarted after each test so that the edited data does not reach the next one.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The mediation rules the ad jobs rest on: caps and pacing, bidding, tier timeouts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /** Back to the served data files, for the tests that change them. */
    @After
    public void restoreServerData() {
        LocalServer.start();
    }

    /**
     * Requires show() to succeed and waits for the show and close callbacks, leaving the
     * placement's counters as a full showing would.
     */
    private static void showAndClose(BInterstitial ad, AdTestSupport.Recorder recorder, Activity activity) {
        assertTrue(ad.show(activity));
        AdTestSupport.waitFor(() -> recorder.events.contains("show"));
        AdTestSupport.click(activity, "×");
        AdTestSupport.waitFor(() -> recorder.events.contains("close"));
    }

    @Test
    public void aUnitPastItsDayCapIsSkippedAndAPlacementInsideItsShowIntervalIsRefused() throws Exception {
        AdTestSupport.startWith(new AdConfig(), places -> {
            // Caps placement 21's first unit, its AdMob unit, at one show a day.
            places.get("21").getAsJsonArray("adUnitList").get(0).getAsJsonObject().addProperty("capsByDay", 1);
            // 600000 ms is ten minutes between showings of placement 4, far longer than the test
            // runs.
            places.get("4").addProperty("showIntervalLimitMs", 600000);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BInterstitial first = new BInterstitial();
        AdTestSupport.Recorder shown = AdTestSupport.loadInterstitial(first, 21, activity);
        assertEquals(AdProviderType.ADMOB, shown.loaded.get(0).getAdProviderType());
        showAndClose(first, shown, activity);
        AdTestSupport.Recorder next = AdTestSupport.loadInterstitial(new BInterstitial(), 21, activity);
        assertEquals("[load]", next.events.toString());
        // With the AdMob unit past its cap, the second load skips it and loads the OWN unit.
        assertEquals(AdProviderType.OWN, next.loaded.get(0).getAdProviderType());

        BInterstitial insert = new BInterstitial();
        AdTestSupport.Recorder house = AdTestSupport.loadInterstitial(insert, 4, activity);
        showAndClose(insert, house, activity);
        AdTestSupport.Recorder tooSoon = AdTestSupport.loadInterstitial(new BInterstitial(), 4, activity);
        // Loaded within the ten-minute interval after a showing, so placement 4 refuses with code
        // 304.
        assertEquals("[fail 304]", tooSoon.events.toString());
    }

    @Test
    public void headBiddingPicksTheHighestPrice() throws Exception {
        // Replaces placement 4's units with two bidders copied from its house unit, priced 1.0 and
        // 3.0, plus an AdMob unit priced 0.5.
        AdTestSupport.startWith(new AdConfig(), places -> {
            JsonObject house = places.get("4").getAsJsonArray("adUnitList").get(0).getAsJsonObject();
            JsonArray units = new JsonArray();
            units.add(bidder(house, 1.0, "Low bid"));
            units.add(bidder(house, 3.0, "High bid"));
            units.add(AdTestSupport.admobUnit("ca-app-pub-0000000000000000/0400000000", 0.5, 0));
            places.get("4").add("adUnitList", units);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BInterstitial ad = new BInterstitial();
        AdTestSupport.Recorder recorder = AdTestSupport.loadInterstitial(ad, 4, activity);
        assertEquals("[load]", recorder.events.toString());
        // The highest price, 3.0, wins over 1.0 and 0.5; the shown title confirms that the winning
        // unit was the one displayed.
        assertEquals(3.0f, recorder.loaded.get(0).getAdUnit().getPrice(), 0.001);
        assertTrue(ad.show(activity));
        AdTestSupport.waitFor(() -> recorder.events.contains("show"));
        assertTrue(AdTestSupport.texts(activity).contains("High bid"));
    }

    @Test
    public void aTierThatTimesOutFailsOverToTheNextTier() throws Exception {
        AdTestSupport.startWith(new AdConfig(), places ->
                places.get("21").getAsJsonArray("adUnitList").get(0).getAsJsonObject().addProperty("unitOverLoadTimeMs", 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTestSupport.Recorder recorder = AdTestSupport.loadInterstitial(new BInterstitial(), 21, activity);
        assertEquals("[load]", recorder.events.toString());
        // The load still succeeds, through the OWN unit of the next tier.
        assertEquals(AdProviderType.OWN, recorder.loaded.get(0).getAdProviderType());
    }

    private static JsonObject bidder(JsonObject houseUnit, double price, String title) {
        // deepCopy keeps each bidder's edits off the house unit and off the other bidder.
        JsonObject unit = houseUnit.deepCopy();
        unit.addProperty("price", price);
        unit.addProperty("biddingType", 2);
        JsonObject data = unit.getAsJsonArray("adOwnDatatList").get(0).getAsJsonObject();
        data.addProperty("title", title);
        // The ad id is derived from the price, for example 1.0 gives 1000 and 3.0 gives 3000, so
        // each bidder's ad id is distinct.
        data.addProperty("adID", (int) (price * 1000));
        return unit;
    }
}
