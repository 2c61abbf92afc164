package com.ralbetec.jalnoren.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Starts the server stand-in and the ad SDK with the served config, and waits on the SDK's threads. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            AppDriver.run(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Inits the SDK and fetches the placement config; returns the configs by placement id. */
    static Map<Integer, BPlacementConfig> start(AdConfig config) {
        LocalServer.start();
        BBAdPlatformStrategy.init(AppDriver.app(), config);
        return fetch();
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
        return result.get();
    }

    /** Texts of the visible views under the activity's content. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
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
