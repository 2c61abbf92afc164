/*
 * Helpers for Robolectric tests of the ad SDK: they start the local test server, init the SDK
 * against it and block the test thread until SDK callbacks arrive. Waiting rests on run, which
 * alternates a 10 ms step of the main looper's clock with a short real sleep, so work posted to
 * the main thread runs and background threads get time to post more; waitFor and fetch are built
 * on it. start and startWith both start the server first, then init the SDK, then fetch the
 * placement config. The Recorder turns listener calls into a text log, and texts and click walk
 * the activity's view tree to read and drive the screen.
 */
package com.ralbetec.jalnoren.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.LocalServer;

/** Starts the server stand-in and the ad SDK with the served config, and waits on the SDK's threads. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    /** Advances the clock in small steps, giving the SDK's threads real time between them. */
    static void run(long millis) {
        // Steps are 10 ms each and the loop rounds up, so run(25) advances 30 ms in three steps
        // and run(0) advances nothing; each step also sleeps 2 ms of real time.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of stopping, so the remaining steps still
                // run and a caller can still see the interrupt afterwards.
                Thread.currentThread().interrupt();
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls up to 3000 times with one 10 ms step between checks, giving at most 30 s of
        // main-looper time and about 6 s of real sleep before giving up.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            run(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Inits the SDK and fetches the placement config; returns the configs by placement id. */
    static Map<Integer, BPlacementConfig> start(AdConfig config) {
        // The server starts before init so that the config fetch below reaches it.
        LocalServer.start();
        BBAdPlatformStrategy.init(AppDriver.app(), config);
        return fetch();
    }

    /**
     * Serves the placement config changed by the edit (placements by id), from a copy of the data
     * files, then inits the SDK and fetches it. A null edit removes the config route, so the
     * config request fails.
     */
    static Map<Integer, BPlacementConfig> startWith(AdConfig config, Consumer<Map<String, JsonObject>> edit) throws IOException {
        // Every file of the data directory is copied so the server keeps its usual routes and
        // responses, and only the one changed file differs from them.
        File dir = Files.createTempDirectory("ad-data").toFile();
        File data = new File("stubs/server/data");
        for (File file : data.listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        // Parsed from the original directory, not the copy; the map below holds the place objects
        // of this same tree, so edits made through it change all, which is what gets written back.
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "ad_places.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonElement place : all.getAsJsonObject("data").getAsJsonArray("places")) {
            // Keyed by the placementId as a string, in the file's order; a repeated id keeps only
            // the later place in the map, though both stay in the written file.
            places.put(place.getAsJsonObject().get("placementId").getAsString(), place.getAsJsonObject());
        }
        if (edit != null) {
            edit.accept(places);
            Files.write(new File(dir, "ad_places.json").toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            // Without an edit, the places file is left as copied and the config route is dropped
            // instead, so fetch below gets the failure callback and returns null.
            JsonObject routes = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "routes.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            routes.remove("GET /ad/GetPlacesData");
            Files.write(new File(dir, "routes.json").toPath(), routes.toString().getBytes(StandardCharsets.UTF_8));
        }
        LocalServer.start(dir);
        BBAdPlatformStrategy.init(AppDriver.app(), config);
        return fetch();
    }

    /** An AdMob unit of the served config. */
    static JsonObject admobUnit(String unitId, double price, int biddingType) {
        JsonObject unit = new JsonObject();
        unit.addProperty("adVertiserID", "3");
        unit.addProperty("appId", "ca-app-pub-0000000000000000~0000000000");
        unit.addProperty("unitId", unitId);
        unit.addProperty("price", price);
        unit.addProperty("biddingType", biddingType);
        // Load timeout and cache time are the same for every unit made here; only id, price and
        // bidding type vary per call.
        unit.addProperty("unitOverLoadTimeMs", 5000);
        unit.addProperty("cacheTime", 30);
        return unit;
    }

    /** Interstitial, reward and native events as text: load, show, click, close, reward, fail CODE. */
    static class Recorder implements BInterstitialListener, BRewardVideoListener, BNativeListener {
        /**
         * Thread-safe lists, so SDK callbacks may append while the test thread reads them in
         * waitFor conditions.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<BAdInfo> loaded = new CopyOnWriteArrayList<>();

        @Override
        public void onLoad(BAdInfo bAdInfo) {
            loaded.add(bAdInfo);
            events.add("load");
        }

        @Override
        public void onShow(BAdInfo bAdInfo) {
            events.add("show");
        }

        @Override
        public void onClick(BAdInfo bAdInfo) {
            events.add("click");
        }

        @Override
        public void onClose(BAdInfo bAdInfo) {
            events.add("close");
        }

        @Override
        public void onFail(AdError adError) {
            events.add("fail " + adError.getCode());
        }

        @Override
        public void onReward(BAdInfo bAdInfo) {
            events.add("reward");
        }

        @Override
        public void onSkip(BAdInfo bAdInfo) {
            events.add("skip");
        }

        /**
         * Video cache and completion are not logged, so a reward video's log holds only load,
         * show, click, close, reward, skip and fail entries.
         */
        @Override
        public void onVideoCached(BAdInfo bAdInfo) {
        }

        @Override
        public void onVideoComplete(BAdInfo bAdInfo) {
        }

        String last() {
            // An empty log yields the empty text rather than an exception.
            return events.isEmpty() ? "" : events.get(events.size() - 1);
        }
    }

    /** Loads the interstitial placement and waits for the load result; returns the recorder. */
    static Recorder loadInterstitial(BInterstitial ad, int placementId, Activity activity) {
        Recorder recorder = new Recorder();
        // Param, placement id and listener are all set before load so the recorder is in place
        // when the load reports.
        ad.setParam(new AdParam.Interstitial());
        ad.setAdPlacementId(placementId);
        ad.setListener(recorder);
        ad.load(activity);
        // Returns after the first event of any kind, so the caller checks whether it is load or a
        // fail entry; later events keep being appended to the same recorder.
        waitFor(() -> !recorder.events.isEmpty());
        return recorder;
    }

    static Map<Integer, BPlacementConfig> fetch() {
        AtomicReference<Map<Integer, BPlacementConfig>> result = new AtomicReference<>();
        AtomicReference<AdError> error = new AtomicReference<>();
        BBAdPlatformStrategy.getAds(AppDriver.app(), new BBAdPlatformStrategy.IGetAdsCallback() {
            @Override
            public void onSuccess(Map<Integer, BPlacementConfig> placementConfigs) {
                result.set(placementConfigs);
            }

            @Override
            public void onFail(AdError adError) {
                error.set(adError);
            }
        });
        waitFor(() -> result.get() != null || error.get() != null);
        // On failure only the error is set, so the result is null; callers that expect a failure
        // check for null.
        return result.get();
    }

    /** Texts of the visible views under the activity's content. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts under a hidden or
        // gone parent are never collected.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Any TextView subclass, such as a Button, counts; texts come in depth-first order,
            // parents before children.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view showing the text. */
    static void click(Activity activity, String text) {
        View view = find(activity.findViewById(android.R.id.content), text);
        if (view == null) {
            // The message lists every visible text to show what was on screen instead.
            throw new AssertionError("no view " + text + " in " + texts(activity));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so among matching siblings the one added last,
            // which is drawn on top, is clicked.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
