/*
 * Drives the first start through the splash and the privacy agreement page by hand with
 * Robolectric controllers. The @Before step builds the splash, runs its main-looper work and takes
 * the agreement request it started; clickOnAgreement then builds the agreement page from that
 * intent, clicks one button and replays the system's order of lifecycle calls and result delivery
 * back to the splash. The tests check the stored agreement flags and what the splash does next,
 * and a third one opens the privacy link while offline.
 */
package com.ralbetec.jalnoren.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * 首次启动（非谷歌渠道）：开屏页打开隐私协议确认页，同意后继续启动，不同意则退出
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private ActivityController<SplashAct> splashController;
    private SplashAct splash;
    private ShadowActivity.IntentForResult agreementRequest;

    @Before
    public void startSplash() {
        // Set before the splash is built so its start runs with this channel.
        App.get().channel = "huawei";
        // normal permissions are granted at install
        shadowOf(App.get()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        splashController = Robolectric.buildActivity(SplashAct.class).setup();
        splash = splashController.get();
        // Runs the tasks the splash posted during setup, so its request for the agreement page is
        // made before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes that request out of the splash's started list; it stays null if the splash started
        // nothing for result.
        agreementRequest = shadowOf(splash).getNextStartedActivityForResult();
        // 协议页盖住开屏页
        splashController.pause().stop();
    }

    /**
     * 协议页：点一个按钮，协议页关闭，结果按系统的顺序回到开屏页；返回结果码
     */
    private int clickOnAgreement(int buttonId) {
        ActivityController<AgreementConfirmationActivity> controller =
                Robolectric.buildActivity(AgreementConfirmationActivity.class, agreementRequest.intent).setup();
        AgreementConfirmationActivity agreement = controller.get();
        TextView button = agreement.findViewById(buttonId);
        button.performClick();
        // Advances one second so work the click posts, up to the page finishing, has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(agreement.isFinishing());
        int result = shadowOf(agreement).getResultCode();

        // The agreement page pauses, the splash restarts, receives the result and resumes, and
        // only then is the agreement page stopped and destroyed.
        controller.pause();
        splashController.restart();
        shadowOf(splash).receiveResult(agreementRequest.intent, result, null);
        splashController.resume();
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return result;
    }

    /** 开屏页最近打开的界面；启动视频首帧在后台线程处理，最多等 5 秒 */
    private String lastStartedBySplash() throws InterruptedException {
        // 100 rounds of 50 ms clock and 50 ms real sleep give the 5 seconds; null if nothing new
        // was started by then.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent last = shadowOf(splash).peekNextStartedActivity();
            // filterEquals compares action, data, type, component and categories but not extras,
            // so any restart of the agreement page is skipped too.
            if (last != null && !last.filterEquals(agreementRequest.intent)) {
                return last.getComponent().getClassName();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void agreeGoesOnWithTheStart() throws InterruptedException {
        assertNotNull(agreementRequest);
        assertEquals(10010, agreementRequest.requestCode);
        assertEquals(AgreementConfirmationActivity.class.getName(),
                agreementRequest.intent.getComponent().getClassName());

        int result = clickOnAgreement(R.id.tv_have_read);
        assertEquals(Activity.RESULT_OK, result);
        assertTrue(AgreementPrefs.INSTANCE.isAgreed());
        assertTrue(SpUtil.getBoolean("privacy_agreement", false));
        assertFalse(splash.isFinishing());
        // 启动继续：开屏页接着打开游戏主界面
        assertEquals("com.ralbetec.jalnoren.Main", lastStartedBySplash());
    }

    @Test
    public void refuseExits() {
        int result = clickOnAgreement(R.id.tv_have_un_read);
        assertEquals(Activity.RESULT_CANCELED, result);
        assertFalse(AgreementPrefs.INSTANCE.isAgreed());
        assertFalse(SpUtil.getBoolean("privacy_agreement", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkShowsBundledPageOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the page take its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        AgreementConfirmationActivity agreement =
                Robolectric.buildActivity(AgreementConfirmationActivity.class, agreementRequest.intent).setup().get();
        TextView des1 = agreement.findViewById(R.id.tv_des_1);
        ClickableSpan[] links = ((Spanned) des1.getText()).getSpans(0, des1.getText().length(), ClickableSpan.class);
        // Clicks the first link span of the description text, which opens the privacy page.
        links[0].onClick(des1);

        Intent page = shadowOf(agreement).getNextStartedActivity();
        Class<? extends AgreementTitleActivity> pageClass =
                Class.forName(page.getComponent().getClassName()).asSubclass(AgreementTitleActivity.class);
        AgreementTitleActivity title = Robolectric.buildActivity(pageClass, page).setup().get();
        WebView webView = title.findViewById(R.id.wv);
        String html = null;
        // Polls up to 100 times with 20 ms of real sleep and clock each, until the WebView has
        // received data through loadDataWithBaseURL.
        for (int i = 0; i < 100 && html == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
                html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
            }
        }
        assertNotNull(html);
        assertTrue(html.contains("<title>隐私政策</title>"));
    }
}
