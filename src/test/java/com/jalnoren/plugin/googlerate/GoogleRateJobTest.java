/*
 * Drives the rate guide end to end under Robolectric. Each test launches the app through AppDriver
 * against the local stub server and asks the game's isShowGoogleRate route whether the guide may
 * show. It then opens the guide with showGoogleRate and clicks stars on the started
 * RateGuideActivity. Remote config values set by a test are cleared after it, so a switch turned
 * off in one test does not reach the next. The low-star test checks the feedback form, its refusal
 * of blank text and the posted body; the high-star test checks that the review path stores the
 * shown flag and closes the guide.
 */
package com.jalnoren.plugin.googlerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnoren.plugin.googlerate.activity.RateGuideActivity;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import server.LocalServer;

/**
 * 评分引导：游戏的 isShowGoogleRate / showGoogleRate（游戏的命令，经 GoogleRatePao）；1-3 星出意见反馈，4-5 星走应用内评价
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleRateJobTest {

    private AppDriver driver;

    /**
     * Runs before each test, so every test gets its own driver, built only after the stub server
     * is up.
     */
    @Before
    public void startServer() {
        LocalServer.start();
        driver = new AppDriver(false);
    }

    /**
     * Clearing the served values after each test keeps a switch set by one test, such as the rate
     * switch turned off, from reaching later tests.
     */
    @After
    public void serveNoRemoteValues() {
        FirebaseRemoteConfig.setServedValues(null);
    }

    /** 游戏的 business/isShowGoogleRate */
    private static boolean isShow() throws Exception {
        // Calls the same route the game uses and reads the boolean under "data" in the JSON
        // answer; a missing or non-boolean "data" throws JSONException and fails the test.
        return new org.json.JSONObject(PlatformSystem.openProtocol("jalnoren://business/isShowGoogleRate?{}", "1")).getBoolean("data");
    }

    @Test
    public void rateSwitchOffHidesTheGuide() throws Exception {
        // Set before launch, so the app starts with the rate switch at "false" and the route
        // answers false.
        FirebaseRemoteConfig.setServedValues(Collections.singletonMap("jalnoren_common_switch_rate", "false"));
        driver.launch(null);
        assertFalse(isShow());
    }

    /**
     * Opens the guide the way the game does: launch, confirm the route allows it, send
     * showGoogleRate with type home, then take the activity the driver saw started; the test fails
     * if that is not a RateGuideActivity.
     */
    private RateGuideActivity openGuide() throws Exception {
        driver.launch(null);
        assertTrue(isShow());
        PlatformSystem.openProtocol("jalnoren://business/showGoogleRate?{\"type\":\"home\"}", "1");
        Activity guide = driver.followStarted();
        assertTrue(guide instanceof RateGuideActivity);
        return (RateGuideActivity) guide;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by 600 ms of looper time, so work the guide posts, such as
        // switching views or finishing, has run before the assertions.
        AppDriver.run(600);
    }

    @Test
    public void threeStarsOpenFeedbackFormThatPostsToServerAndRefusesEmptyText() throws Exception {
        RateGuideActivity guide = openGuide();
        click(guide, R.id.rl_rate_star2);

        assertEquals(View.GONE, guide.findViewById(R.id.rlRateHolder).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rlAdvice).getVisibility());
        // picking a star switches the guide off
        assertFalse(isShow());
        // The stored flag stays empty on the low-star path, unlike the high-star path, which
        // stores "1".
        assertEquals("", SpUtil.getString("KEY_SHOW_GP_RATE", ""));

        // The count is taken before submitting, so only posts made by this submit are compared.
        int before = LocalServer.posted("feedback").size();
        ((EditText) guide.findViewById(R.id.etAdvice)).setText("   ");
        // A text of only spaces counts as empty: the guide stays open and nothing new is expected
        // on the server.
        click(guide, R.id.llBtnSubmit);
        assertFalse(guide.isFinishing());

        ((EditText) guide.findViewById(R.id.etAdvice)).setText("More songs please");
        click(guide, R.id.llBtnSubmit);
        assertTrue(guide.isFinishing());
        List<String> posted = LocalServer.posted("feedback");
        // The post may arrive after the click returns, so this waits up to 100 rounds of 50 ms
        // (about 5 s) and stops as soon as the count changes.
        for (int i = 0; i < 100 && posted.size() == before; i++) {
            AppDriver.run(50);
            posted = LocalServer.posted("feedback");
        }
        assertEquals(before + 1, posted.size());
        String body = posted.get(before);
        // Both encodings are accepted because a space in form data may be written as %20 or as +.
        assertTrue(body, body.contains("suggest_discrib=More%20songs%20please") || body.contains("suggest_discrib=More+songs+please"));
        assertTrue(body, body.contains("wrong_type=9"));
    }

    @Test
    public void fourStarsStartInAppReviewAndNoForm() throws Exception {
        RateGuideActivity guide = openGuide();
        click(guide, R.id.rl_rate_star3);

        assertEquals(View.GONE, guide.findViewById(R.id.rlRateHolder).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.rlAdvice).getVisibility());
        // the review flow completed on Play's review manager and closed the guide
        assertEquals("1", SpUtil.getString("KEY_SHOW_GP_RATE", ""));
        assertTrue(guide.isFinishing());
    }
}
