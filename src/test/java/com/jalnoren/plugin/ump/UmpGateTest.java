/*
 * Drives the app under the de-rDE locale through Robolectric to check the consent gate. The first
 * launch opens an age picker. Confirming an old enough age leads to the consent form, and the
 * choice made there decides what UmpPao.canRequestAds reports. Each test starts with UmpManager's
 * static instance cleared, launches the app and follows the activity it started. tap and choose
 * then click views and run the app's looper so the next screen appears. A show counter in the
 * "UmpManager" preferences is checked against the configured showLimit.
 */
package com.jalnoren.plugin.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.ump.ConsentFormActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.verify.ui.age.R;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * UMP（欧洲）：首次启动在首页弹年龄验证，年龄够了才出同意表单；同意与否决定能否请求广告
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class UmpGateTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver(false);

    @Before
    public void freshUmpManager() throws Exception {
        // Sets the static "instance" field to null by reflection, so a manager object from an
        // earlier test in the same JVM is not reused with its state.
        Field instance = UmpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Returns the activity the launch started, or null when none was started, which
     * theShowLimitStopsTheGate asserts.
     */
    private Activity launchToNext() {
        driver.launch(null);
        return driver.followStarted();
    }

    /** 点击；按钮有 500 ms 的连击保护 */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // Real time is slept, not looper time, so that the guard has expired since the previous
        // tap; 550 ms is just over the 500 ms guard.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
        AppDriver.run(200);
    }

    private static void choose(Activity form, String text) {
        // Expects the buttons as direct children of the first child of the content view. Every
        // button whose text matches exactly is clicked; if none match, only the looper runs.
        ViewGroup root = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                child.performClick();
            }
        }
        AppDriver.run(200);
    }

    @Test
    public void anAgeUnderTheConfiguredOneIsRefusedAndAnOldEnoughOneGetsTheConsentForm() throws Exception {
        Activity gate = launchToNext();
        assertTrue(gate instanceof VerifyAgeSelectActivity);
        // After the first gate is shown, the counter is 1.
        assertEquals(1, SpUtil.getInstance("UmpManager").get("KEY_SP_SHOW_TIME", 0));
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // one year too young (configured age 16): refused, the gate starts over
        tap(gate, R.id.verify_ui_age_ic_arrow_left);
        // One left-arrow step from the initial placeholder gives the label for the current year
        // minus 15. That is 15 years old, one below the configured 16.
        assertEquals(String.valueOf(year - 15), ((VerifyAgeSelectActivity) gate).years.get(((VerifyAgeSelectActivity) gate).agePicker.getValue()));
        tap(gate, R.id.verify_ui_age_ic_btn_conform);
        // A refused age keeps the gate open, starts nothing and disables the confirm button again.
        assertFalse(gate.isFinishing());
        assertNull(driver.followStarted());
        assertFalse(gate.findViewById(R.id.verify_ui_age_ic_btn_conform).isEnabled());

        // The picker is moved back the other way, to a year that passes the check, so confirming
        // opens the form.
        tap(gate, R.id.verify_ui_age_ic_arrow_right);
        tap(gate, R.id.verify_ui_age_ic_btn_conform);
        Activity form = driver.followStarted();
        assertTrue(form instanceof ConsentFormActivity);
        choose(form, "Consent");
        // Consenting finishes the gate as well as enabling ads.
        assertTrue(gate.isFinishing());
        assertTrue(UmpPao.canRequestAds());
    }

    @Test
    public void theConsentChoiceReachesCanRequestAds() throws Exception {
        Activity gate = launchToNext();
        tap(gate, R.id.verify_ui_age_ic_arrow_right);
        tap(gate, R.id.verify_ui_age_ic_btn_conform);
        // Declining in the form makes canRequestAds false.
        choose(driver.followStarted(), "Do not consent");
        assertFalse(UmpPao.canRequestAds());

        // the app setting's privacy button opens the form again
        assertTrue(UmpPao.isPrivacySettingsButtonEnabled());
        // showPrivacyOptionsForm starts the same form activity again, so a later "Consent" flips
        // the answer to true.
        UmpPao.showPrivacyOptionsForm();
        choose(driver.followStarted(), "Consent");
        assertTrue(UmpPao.canRequestAds());
    }

    @Test
    public void thePlaceholderYearCannotBeConfirmed() throws Exception {
        Activity gate = launchToNext();
        // The placeholder year leaves confirm disabled from the start. A tap on it anyway neither
        // finishes the gate nor starts anything.
        assertFalse(gate.findViewById(R.id.verify_ui_age_ic_btn_conform).isEnabled());
        tap(gate, R.id.verify_ui_age_ic_btn_conform);
        assertFalse(gate.isFinishing());
        assertNull(driver.followStarted());
    }

    @Test
    public void theShowLimitStopsTheGate() {
        // Stores a config with showLimit 1 and sets the counter to 1, so the limit is already
        // reached at launch. The gate is then not started and the counter is not increased.
        App.get().getSharedPreferences("BB_ConfigManager", Context.MODE_PRIVATE).edit().putString("matrix_Overseas_Ump_Verify",
                "[{\"data\":\"{\\\"age\\\":16,\\\"type\\\":1,\\\"showLimit\\\":1}\",\"startTime\":0,\"endTime\":0}]").apply();
        SpUtil.getInstance("UmpManager").set("KEY_SP_SHOW_TIME", 1);
        assertNull(launchToNext());
        assertEquals(1, SpUtil.getInstance("UmpManager").get("KEY_SP_SHOW_TIME", 0));
    }
}
