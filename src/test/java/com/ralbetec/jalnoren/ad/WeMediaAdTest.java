/*
 * Runs the ad SDK against the local server with a we-media callback and loads placement 16 as a
 * native ad with a given we-media place config. load starts the SDK, builds a plain activity and
 * waits for the first listener event, which the tests then read from the shared recorder's lists.
 * The first test shows the loaded bean in a FrameLayout and drives the picture click and the close
 * button; the second calls the recommend core directly to check which thread its failure callback
 * runs on.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaPlaceConfigUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The we-media placement (16, the parent-center insert): the ad SDK picks the we-media provider, which
 * loads the recommend server's app for the place and shows it as a native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaAdTest {

    private final AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();
    /**
     * Aliases of the recorder's lists, so the tests read the same logs the listener appends to.
     */
    private final List<String> events = recorder.events;
    private final List<BAdInfo> loaded = recorder.loaded;
    private Activity activity;
    private BNative ad;

    @Test
    public void weMediaPlacementLoadsTheServedRecommendAndShowsIt() {
        WeMediaAdParam place = new WeMediaAdParam();
        place.setPlaceId(16);
        place.setImageType(1);
        place.setProcessNumber(1);
        load(place);
        // Exactly one event means the load did not also fail or report anything else before show
        // is called.
        assertEquals("[load]", events.toString());
        assertEquals(AdProviderType.WEMEDIA, loaded.get(0).getAdProviderType());
        AdNativeBean bean = loaded.get(0).getAdNativeBean();
        assertEquals("com.ralbetec.kidsanimals", bean.getContent().getWeMediaMap().get("appKey"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(ad.show(activity, container, bean));
        AdTestSupport.waitFor(() -> events.contains("show"));
        // The shown ad view is the container's first child, and the picture is that view's first
        // child.
        ImageView image = (ImageView) ((FrameLayout) container.getChildAt(0)).getChildAt(0);
        // the recommended app's picture, downloaded by the recommend SDK
        AdTestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        AdTestSupport.waitFor(() -> events.contains("click"));
        // The exact list also proves no fail event came between the steps.
        assertEquals("[load, show, click]", events.toString());
        // its close button (the template's ×) closes it
        TextView close = (TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(4);
        assertEquals("×", close.getText().toString());
        assertTrue(close.performClick());
        AdTestSupport.waitFor(() -> events.contains("close"));
    }

    @Test
    public void aPlaceWithoutAppsFailsOnTheMainThreadLikeItsSuccess() {
        WeMediaAdParam place = new WeMediaAdParam();
        place.setPlaceId(99);
        place.setProcessNumber(1);
        // The SDK load with place 99 starts the SDK the same way as the other test; its result is
        // not asserted here.
        load(place);

        AtomicReference<Thread> failedOn = new AtomicReference<>();
        // The same place, converted to the recommend core's config, is requested directly,
        // bypassing the ad listener.
        WMRCoreManager.getInstance().getData(WeMediaPlaceConfigUtil.toPlaceConfig(place), new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
            }

            @Override
            public void fail(int code, String msg) {
                failedOn.set(Thread.currentThread());
            }
        });
        AdTestSupport.waitFor(() -> failedOn.get() != null);
        // waitFor only steps the main looper, so a fail posted to it runs on the main looper's
        // thread; a fail called straight from a background thread would fail this assertion.
        assertSame(Looper.getMainLooper().getThread(), failedOn.get());
    }

    /** Starts the SDK on the served config and loads placement 16 with the we-media place config. */
    private void load(WeMediaAdParam place) {
        AdConfig config = new AdConfig();
        config.setWeMediaCallBack(new AdConfig.IWeMediaCallBack() {
            @Override
            public void updateUiData(Map<String, String> map) {
            }

            @Override
            public String getAiolosSessionId() {
                return "";
            }

            @Override
            public String getAdAge() {
                return "4";
            }
        });
        AdTestSupport.start(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdParam.Native param = new AdParam.Native();
        param.setWeMediaAdParam(place);
        ad = new BNative();
        ad.setParam(param);
        // Placement 16 is used for every place, so the place id inside the we-media param is what
        // varies between tests.
        ad.setAdPlacementId(16);
        ad.setListener(recorder);
        ad.load(activity);
        // Waits for the first event only, load or fail; callers decide whether to check which it
        // was.
        AdTestSupport.waitFor(() -> !events.isEmpty());
    }
}
