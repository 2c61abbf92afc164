/*
 * Tests the parent center as the game opens it, through PlatformSystem calls after the app is
 * launched with AppDriver, with or without the local server. openParentCenter, tapMenu and the
 * view walkers are shared with other tests in the package: menus are found by the texts they show,
 * a menu tap returns the fragment container, and find and settingView locate rows by title.
 * Several tests touch shared state (a static click time, the banner file, shared preferences), so
 * forgetLastClick resets the click debounce before clicks that must count.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.AppSettingPao;
import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/**
 * 家长中心：游戏的 showParentCenter 打开它，每个模块一个菜单；关于我们
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** 启动应用后像游戏一样打开家长中心 */
    static ParentCenterActivity openParentCenter(AppDriver driver) {
        PlatformSystem.showParentCenter();
        // Gives the call time to start its activity; followStarted then takes the activity that
        // was started.
        AppDriver.run(300);
        Activity activity = driver.followStarted();
        AppDriver.run(500);
        assertTrue(activity instanceof ParentCenterActivity);
        return (ParentCenterActivity) activity;
    }

    /**
     * Unlike AdTestSupport.texts, isShown also checks ancestors and attachment, and the caller's
     * list is filled and returned.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static MainMenuButton menu(Activity activity, String title) {
        ViewGroup group = activity.findViewById(R.id.menuGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the menu group is cast to MainMenuButton; the first whose shown texts
            // contain the title wins, and null means no such menu.
            MainMenuButton button = (MainMenuButton) group.getChildAt(i);
            if (texts(button, new ArrayList<>()).contains(title)) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void gameOpensParentCenterWithAboutUsContactsFromServedConfig() {
        LocalServer.start();
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        ParentCenterActivity pc = openParentCenter(driver);

        assertTrue(ParentCenterActivity.isInParentCenter());
        for (String title : new String[]{"空间管理", "关于我们", "流量保护", "帮助反馈"}) {
            assertNotNull(title, menu(pc, title));
        }
        // the served contact list holds only the e-mail
        List<String> shown = texts(tapMenu(pc, "关于我们"), new ArrayList<>());
        assertTrue(shown.contains("Email"));
        assertFalse(shown.contains("Facebook"));

        // the privacy link opens the agreement page with its local fallback; a click of an earlier test in this
        // process must not count as the one just before it
        forgetLastClick();
        pc.findViewById(com.ralbetec.jalnoren.pc.fragment.aboutus.R.id.tvPrivacy).performClick();
        Intent agreement = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(AgreementTitleActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("data").contains("privacy_agreement.html"));
        // online it shows the page the server gives
        WebView page = driver.start(agreement).findViewById(R.id.wv);
        // Polls up to 100 times with 500 ms app runs until the WebView has received data.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadDataWithBaseURL() == null; i++) {
            AppDriver.run(500);
        }
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("服务器上的最新版本"));

        // back asks first, confirm closes
        pc.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tvConfirm).performClick();
        assertTrue(pc.isFinishing());
    }

    @Test
    public void accountPageShowsTheAccountSignsInAndOpensTheSubscribePage() {
        LocalServer.start();
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        // Opens the parent center through the protocol route instead of the direct call.
        PlatformSystem.openProtocol("jalnoren://business/showParentCenter", "2");
        AppDriver.run(300);
        Activity pc = driver.followStarted();
        AppDriver.run(500);

        View page = tapMenu(pc, "我的账号");
        assertTrue(texts(page, new ArrayList<>()).containsAll(List.of("未登录", "非会员")));
        find(page, "登录").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);
        // The id is read back from the account manager, so the page is checked against whatever
        // account the sign-in produced.
        String id = com.ralbetec.jalnoren.account.base.AccountManager.getUserData().getAccountId();
        assertTrue(texts(page, new ArrayList<>()).containsAll(List.of("账号 ID：" + id, "非会员", "退出登录")));

        find(page, "开通会员").performClick();
        AppDriver.run(500);
        assertTrue(driver.followStarted() instanceof com.ralbetec.jalnoren.subscribe.page.SubscribeActivity);
    }

    @Test
    public void withoutServedContactsTheDefaultsShow() {
        // No local server here, so the about-us page gets no served contacts.
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        ParentCenterActivity pc = openParentCenter(driver);

        List<String> shown = texts(tapMenu(pc, "关于我们"), new ArrayList<>());
        assertTrue(shown.containsAll(List.of("Email", "Facebook", "Instagram")));
    }

    @Test
    public void theEmailContactWritesToTheSupportAddressWithTheErrorCodeAsBody() {
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        View page = tapMenu(openParentCenter(driver), "关于我们");
        forgetLastClick();
        ((View) find(page, "Email").getParent()).performClick();

        Intent chooser = shadowOf(App.get()).getNextStartedActivity();
        // The started intent is a chooser; the mail intent is its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:support@contact.example?body="));
    }

    @Test
    public void bannerDialogShowsAtMostOnceADay() throws Exception {
        // Holds only the routes and ok responses plus the config written below, so the served
        // config carries just the banner entry.
        File data = Files.createTempDirectory("pcdata").toFile();
        for (String name : new String[]{"routes.json", "ok.json"}) {
            Files.copy(new File("stubs/server/data", name).toPath(), new File(data, name).toPath());
        }
        try (FileOutputStream out = new FileOutputStream(new File(data, "config.json"))) {
            // The entry's data field is itself a JSON string, hence the double escaping.
            out.write(("{\"matrix_GP_PC_activity\":[{\"data\":\"{\\\"image\\\":\\\"http://127.0.0.1:1/banner.png\\\","
                    + "\\\"url\\\":\\\"https://example.org/\\\"}\",\"startTime\":0,\"endTime\":0}]}").getBytes("UTF-8"));
        }
        // Written before launch, with the same file name as the served image.
        File banner = new File(C.Path.SELF_PATH + "/pc/banner/banner.png");
        banner.getParentFile().mkdirs();
        android.graphics.Bitmap.createBitmap(64, 32, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(banner));
        LocalServer.start(data);
        AppDriver driver = new AppDriver(false);
        driver.launch(null);

        ParentCenterActivity first = openParentCenter(driver);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParentCenterBannerDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.ralbetec.jalnoren.pc.fragment.aboutus.R.id.ivClose).performClick();
        first.finish();
        AppDriver.run(300);

        openParentCenter(driver);
        // The latest dialog is still the first one and it is closed, so the second open on the
        // same day showed no new banner.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    /** 点菜单，返回所选菜单的页面 */
    static void forgetLastClick() {
        try {
            // Resets CommonHelper's static lastClickTime through reflection; a renamed or removed
            // field throws IllegalStateException here instead of a click being dropped silently.
            java.lang.reflect.Field last = CommonHelper.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static View tapMenu(Activity activity, String title) {
        // The click goes to the menu's radio button, not the menu view; 300 ms of app run lets the
        // fragment switch.
        menu(activity, title).findViewById(R.id.radioButton).performClick();
        AppDriver.run(300);
        // The fragment container, so the caller sees the page of whichever menu is now selected.
        return activity.findViewById(R.id.mainFragment);
    }

    /** 设置页里标题为 title 的一项（从标题往上找到含 id 的那一层里的该视图） */
    static View settingView(View page, String title, int id) {
        View view = find(page, title);
        // Climbs from the title text to the lowest level holding a view with this id, so the
        // control of the same row is found rather than one of another row.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    static View find(View view, String text) {
        // No visibility check here, unlike AdTestSupport.find; children are searched first to last
        // and the first match in depth-first order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean eyeCareMaskShows(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The mask is taken to be the last child of the content view, so it only counts when that
        // child is an ImageView and visible.
        View mask = content.getChildAt(content.getChildCount() - 1);
        return mask instanceof android.widget.ImageView && mask.getVisibility() == View.VISIBLE;
    }

    @Test
    public void appSettingsAreStoredAndReadBackOnReopening() {
        AppDriver driver = new AppDriver(false);
        driver.lifecycle = true;
        driver.launch(null);
        ParentCenterActivity pc = openParentCenter(driver);
        // The traffic check is on by default, before any setting is touched.
        assertTrue(AppSettingPao.getGoogleSwitchTrafficVerify());

        View page = tapMenu(pc, "流量保护");
        // no consent module: no privacy options button
        assertNull(find(page, "隐私设置"));
        int vSwitch = com.ralbetec.jalnoren.pc.fragment.appsetting.R.id.vSwitch;
        settingView(page, "护眼模式", vSwitch).performClick();
        settingView(page, "背景音乐", vSwitch).performClick();
        ((View) find(page, "使用移动网络前不需要家长验证").getParent()).performClick();
        AppDriver.run(100);
        assertFalse(AppSettingPao.getGoogleSwitchTrafficVerify());
        // the eye-care mask covers the screen
        assertTrue(eyeCareMaskShows(pc));
        pc.finish();
        // settle and the 300 ms run let the home page come back to the top after the parent center
        // finishes.
        driver.settle();
        AppDriver.run(300);
        // back on the home page, the stored eye-care setting covers it too
        assertTrue(driver.top() instanceof com.ralbetec.jalnoren.Main);
        assertTrue(eyeCareMaskShows(driver.top()));

        page = tapMenu(openParentCenter(driver), "流量保护");
        assertTrue(settingView(page, "护眼模式", vSwitch).isSelected());
        // Reopening reads the stored values: eye care on, music off, and the traffic row drawn in
        // the focus color for its chosen state.
        assertFalse(settingView(page, "背景音乐", vSwitch).isSelected());
        assertEquals(App.get().getColor(com.ralbetec.jalnoren.pc.fragment.appsetting.R.color.pc_comm_text_focus),
                ((TextView) find(page, "使用移动网络前不需要家长验证")).getCurrentTextColor());
    }

    /**
     * The de-rDE qualifier gives this test alone a German locale, which together with the stored
     * consent below brings up the privacy options button.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "de-rDE")
    public void wherePrivacyOptionsApplyTheSettingsButtonOpensTheConsentForm() {
        // consent asked on an earlier start
        AppDriver.app().getSharedPreferences("ump_consent", 0).edit().putBoolean("updated", true).putInt("choice", 1).commit();
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        ParentCenterActivity pc = openParentCenter(driver);

        View page = tapMenu(pc, "流量保护");
        View button = find(page, "隐私设置");
        // The click listener may sit on an ancestor of the text, so the walk climbs until a view
        // has one.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        assertEquals(com.google.android.ump.ConsentFormActivity.class.getName(),
                shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
