package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's jobs, driven through its facade as the ad-base plug-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Test
    public void placementConfigIsFetchedAndMappedByPlacementId() {
        Map<Integer, BPlacementConfig> configs = AdTestSupport.start(new AdConfig());
        assertEquals(Arrays.asList(1, 4, 5, 16, 17, 21, 23, 53), new ArrayList<>(configs.keySet()));
        assertTrue(configs.get(53).nativeFullScreenClick);
        assertEquals(30000, configs.get(17).refreshInterval);
    }

    @Test
    public void interstitialLoadsAndShowsThroughTheWaterfall() {
        AdTestSupport.start(new AdConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<BAdInfo> loaded = new ArrayList<>();
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(21);
        interstitial.setListener(new BInterstitialListener() {
            @Override
            public void onLoad(BAdInfo bAdInfo) {
                events.add("load");
                loaded.add(bAdInfo);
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
                events.add("fail " + adError);
            }
        });
        interstitial.load(activity);
        AdTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("[load]", events.toString());
        assertEquals(AdProviderType.ADMOB, loaded.get(0).getAdProviderType());
        assertTrue(interstitial.isLoaded());

        assertTrue(interstitial.show(activity));
        AdTestSupport.waitFor(() -> events.size() >= 2);
        assertTrue(AdTestSupport.texts(activity).toString(), AdTestSupport.texts(activity).contains("Ad · AdMob"));
        AdTestSupport.click(activity, "Ad · AdMob");
        AdTestSupport.click(activity, "×");
        AdTestSupport.waitFor(() -> events.contains("close"));
        assertEquals("[load, show, click, close]", events.toString());
        assertTrue(!AdTestSupport.texts(activity).contains("Ad · AdMob"));
    }
}
