package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.managers.GameBusinessConfigManager;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.engine.GameEngine;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

import server.LocalServer;

/**
 * 游戏的 business 命令（应用启动后）：配置、运行时长、年龄、语言、活跃天数、本地数据、业务配置，打开家长中心、验证、购买VIP
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRoutesTest {

    private AppDriver driver;
    /**
     * Saved so stopServer can undo Locale.setDefault from the language test; otherwise later tests
     * would run in Traditional Chinese.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void launch() {
        LocalServer.start();
        driver = new AppDriver(false);
        driver.launch(null);
        // Waits at most 100 rounds of 100 ms of driven app time for the served config; if it never
        // arrives, the loop ends and the tests fail on their own assertions.
        for (int i = 0; i < 100 && !ConfigManager.getInstance().containKey("matrix_Hot_Fix"); i++) {
            AppDriver.run(100);
        }
    }

    @After
    public void stopServer() {
        Locale.setDefault(locale);
        LocalServer.stop();
    }

    private static JSONObject open(String command) throws Exception {
        // Adds the business host, so each test writes only the command name and its JSON
        // parameters.
        return new JSONObject(PlatformSystem.openProtocol("jalnoren://business/" + command, "1"));
    }

    private static int status(String command) throws Exception {
        return open(command).getInt("status");
    }

    @Test
    public void configsAndLocalDataComeFromTheServedConfigs() throws Exception {
        // Expected values are the ones the LocalServer serves; the config's packageList comes back
        // as a JSON array string.
        assertEquals("[\"com.jalnoren.kids.abc\",\"com.jalnoren.kids.music\"]",
                open("getConfig?{\"key\":\"matrix_Hw_Market_Download\",\"param\":\"packageList\"}").getString("data"));
        // matrix_Hot_Fix has two entries; an end time of 0 comes with an effective check of true.
        assertEquals(2, open("getConfigList?{\"key\":\"matrix_Hot_Fix\"}").getJSONArray("data").length());
        assertEquals(0, open("getConfigEndTime?{\"key\":\"matrix_Hot_Fix\"}").getLong("data"));
        assertTrue(open("isConfigEffectiveTime?{\"key\":\"matrix_Hot_Fix\"}").getBoolean("data"));
        assertEquals("Email", open("getDefaultData?{\"kind\":\"matrix_GP_PC_contact\"}").getString("type"));

        // the page's ad list is kept locally until the game handles (clears) it
        assertEquals("", open("getADData?{\"kind\":\"matrix_Hot_Fix\"}").getString("data"));
        // requestAdList fills the local list and handleLocalData clears it, so getADData reads
        // empty, then filled, then empty again.
        open("requestAdList?{\"type\":\"matrix_Hot_Fix\"}");
        JSONArray ads = new JSONArray(open("getADData?{\"kind\":\"matrix_Hot_Fix\"}").getString("data"));
        assertEquals(2, ads.getJSONObject(0).getInt("patchType"));
        open("handleLocalData?{\"type\":\"matrix_Hot_Fix\"}");
        assertEquals("", open("getADData?{\"kind\":\"matrix_Hot_Fix\"}").getString("data"));

        // a key the server doesn't have
        assertEquals("none", open("getConfig?{\"key\":\"matrix_PC_QRCode\",\"defaultValue\":\"none\"}").getString("data"));
        // For an unknown key, getConfig returns defaultValue, getConfigList returns an empty
        // string, and getDefaultData returns the final status.
        assertEquals("", open("getConfigList?{\"key\":\"matrix_PC_QRCode\"}").getString("data"));
        assertEquals(BBRouteConstant.STATUS_FINAL, status("getDefaultData?{\"kind\":\"matrix_PC_QRCode\"}"));
        // missing parameters
        for (String command : new String[]{"getConfig", "getConfigList", "getConfigEndTime", "isConfigEffectiveTime",
                "getDefaultData", "getADData", "handleLocalData", "requestAdList"}) {
            // Each listed command sent with an empty JSON object must give a format error; the
            // command name is the assertion message, so a failure shows which command failed.
            assertEquals(command, BBRouteConstant.STATUS_FORMAT_ERROR, status(command + "?{}"));
        }
    }

    @Test
    public void runTimeAgeLanguageActiveDaysAndBusinessConfig() throws Exception {
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status("startToRecordAppRunTime?{}"));
        // After 2000 ms of driven time, the single run time must be at least 2000 and below 4000
        // ms.
        open("startToRecordAppRunTime?{\"sign\":\"level1\"}");
        AppDriver.run(2000);
        long single = open("getSingleRunTime").getLong("data");
        assertTrue(String.valueOf(single), single >= 2000 && single < 4000);
        open("stopToRecordAppRunTime");
        AppDriver.run(1000);
        // Another second passes after stopping, yet the single run time stays within 100 ms of its
        // earlier value, so recording has stopped.
        assertEquals(single, open("getSingleRunTime").getLong("data"), 100);
        // The day's total includes this single run, so it is at least as large.
        assertTrue(open("getSingleDayRunTime").getLong("data") >= single);

        // the international build is for all ages; this is the app's first active day
        assertEquals("0", open("getAppAge").getString("data"));
        assertEquals(1, open("getActiveDays").getInt("data"));
        assertEquals("en", open("getLangGroup").getString("data"));
        // With the default locale the group is "en"; Traditional Chinese maps to "zht".
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zht", open("getLangGroup").getString("data"));

        open("setGameBusinessConfig?{\"isSupportShowWelcomeInsert\":false}");
        assertFalse(GameBusinessConfigManager.INSTANCE.isSupportShowWelcomeInsert());
        // An empty config sets isSupportShowWelcomeInsert back to true, so a missing field takes
        // its default instead of keeping the earlier false.
        open("setGameBusinessConfig?{}");
        assertTrue(GameBusinessConfigManager.INSTANCE.isSupportShowWelcomeInsert());
    }

    @Test
    public void gameOpensParentCenterVerificationAndModules() throws Exception {
        open("showParentCenter");
        AppDriver.run(300);
        // followStarted gives the activity that was started, here the parent center.
        assertTrue(driver.followStarted() instanceof ParentCenterActivity);

        // showVerify without place is a format error.
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, status("showVerify?{\"kind\":3}"));
        open("showVerify?{\"kind\":3,\"place\":\"home\"}");
        AppDriver.run(300);
        assertTrue(driver.followStarted() instanceof MultiSpeVerifyActivity);

        open("openModule?{\"module\":\"album\"}");
        // openModule answers by sending the game a message that names OpenModule and the module.
        assertTrue(GameEngine.getMessages().stream().anyMatch(m -> m.contains("OpenModule") && m.contains("album")));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status("allowInspireVideo"));
        // openFeedback answers with the not-found status.
        assertEquals(BBRouteConstant.STATUS_UNFIND, status("openFeedback"));
    }

    @Test
    public void buyVipNeedsASignedInParentAndEndsUnpaid() throws Exception {
        // Without packageId the command is a parameter error; with it but no signed-in parent, it
        // returns the final status.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status("buyVip?{}"));
        assertEquals(BBRouteConstant.STATUS_FINAL, status("buyVip?{\"packageId\":\"subscribe_vip\"}"));

        // Signs a parent in through the account route's login dialog by pressing its positive
        // button, then gives the login time to finish.
        PlatformSystem.openProtocol("jalnoren://account/showLogin?{\"style\":1}", "1");
        AppDriver.run(500);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);

        // With parentCheck, the purchase first opens the verify activity.
        open("buyVip?{\"packageId\":\"subscribe_vip\",\"callbackName\":\"vipResult\",\"parentCheck\":{\"type\":\"1\"}}");
        AppDriver.run(300);
        Activity verify = driver.followStarted();
        assertTrue(verify instanceof MultiSpeVerifyActivity);

        // Without parentCheck the purchase starts at once; the test polls up to about 10 seconds
        // of app time for the vipResult message.
        open("buyVip?{\"packageId\":\"subscribe_vip\",\"callbackName\":\"vipResult\"}");
        String result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            AppDriver.run(100);
            List<String> messages = GameEngine.getMessages();
            // If several messages match, the last one is kept.
            for (String message : messages) {
                if (message.contains("vipResult")) {
                    result = message;
                }
            }
        }
        // The status sits in an escaped JSON string inside the message, hence the escaped quotes;
        // status 0 is the unpaid end.
        assertTrue(String.valueOf(result), result != null && result.contains("\\\"status\\\":0"));
    }
}
