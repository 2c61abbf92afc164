/*
 * Runs the app against the local server, opens the feedback page of the parent center and submits
 * it three times. tap waits past the click debounce, clicks and advances the app 1.5 s, so each
 * submission finishes before the next check; LocalServer.posted then shows what reached the
 * server. The server is stopped after each test.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.AppDriver;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/**
 * 帮助反馈：选问题、填意见与联系方式后提交到服务器；没选问题不提交；30 秒内不能再提交
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void tap(View page, int id) throws InterruptedException {
        // 防连点间隔之外
        Thread.sleep(600);
        page.findViewById(id).performClick();
        AppDriver.run(1500);
    }

    @Test
    public void feedbackIsSentOnceAProblemIsPickedAndNotAgainWithin30Seconds() throws Exception {
        LocalServer.start();
        AppDriver driver = new AppDriver(false);
        driver.launch(null);
        ParentCenterActivity pc = ParentCenterTest.openParentCenter(driver);
        View page = ParentCenterTest.tapMenu(pc, "帮助反馈");

        tap(page, R.id.tvConfirm);
        assertEquals("请选择您要反馈的问题~", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalServer.posted("feedback").isEmpty());

        RecyclerView problems = page.findViewById(R.id.rlList);
        // The item at adapter position 5 is the one sent below as wrong_type=其他.
        problems.findViewHolderForAdapterPosition(5).itemView.performClick();
        ((EditText) page.findViewById(R.id.etSuggest)).setText("画面卡住了");
        ((EditText) page.findViewById(R.id.etPhone)).setText("parent@mail.example");
        tap(page, R.id.tvConfirm);

        assertEquals(1, LocalServer.posted("feedback").size());
        // The body is URL-encoded, so it is decoded before its fields are matched.
        String body = java.net.URLDecoder.decode(LocalServer.posted("feedback").get(0), "UTF-8");
        assertTrue(body, body.contains("wrong_type=其他") && body.contains("contact=parent@mail.example")
                && body.contains("suggest_discrib=画面卡住了"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.laySuccessfulPage).getVisibility());

        // This tap comes about 2 s (600 ms sleep plus the 1.5 s run) after the second, well inside
        // the 30 s window.
        tap(page, R.id.tvConfirm);
        assertEquals("提交过于频繁，请等待30秒再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalServer.posted("feedback").size());
    }
}
