/*
 * Drives the parent check under Robolectric: a route or a ParentVerifyManager request starts a
 * verification activity, the test builds it from the captured intent, answers through its real
 * buttons and reads the outcome from the listeners that request wires into results. The pad tests
 * read the question from the view model to work out the right product or a wrong digit, and
 * advance the main looper after input so the timed judgement can run.
 */
package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.activity.UnifyWebViewLandscapeActivity;
import com.jalnoren.bbmodule.system.route.RouteTestBase;
import com.jalnoren.managers.verify.ParentVerifyManager;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.Answer;
import com.ralbetec.jalnoren.verify.repository.AnswerOrder;
import com.ralbetec.jalnoren.verify.ui.multiplespe.R;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 家长验证：游戏打开需家长验证的网页时先弹乘法验证，答对才打开；答错可重答，达上限上锁；关闭为取消
 */
public class ParentVerifyTest extends RouteTestBase {

    /**
     * Outcomes in the order the listeners fire; JUnit makes a new instance per test, so each test
     * starts with it empty.
     */
    private final List<String> results = new ArrayList<>();

    /** 打开应用启动的验证框，等到可以点击 */
    private static MultiSpeVerifyActivity openVerify() {
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts; building the activity from that intent keeps its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiSpeVerifyActivity.class.getName(), intent.getComponent().getClassName());
        MultiSpeVerifyActivity verify = Robolectric.buildActivity(MultiSpeVerifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return verify;
    }

    private static int product(MultiSpeVerifyActivity verify) {
        int[] question = verify.viewModel.getQuestionLiveData().getValue();
        // The question holds two factors; e.g. {7, 8} gives 56.
        return question[0] * question[1];
    }

    /** 依次点数字键，等判定 */
    private static void press(MultiSpeVerifyActivity verify, int digit) {
        int id = new int[]{R.id.verify_answer_number0, R.id.verify_answer_number1, R.id.verify_answer_number2,
                R.id.verify_answer_number3, R.id.verify_answer_number4, R.id.verify_answer_number5,
                R.id.verify_answer_number6, R.id.verify_answer_number7, R.id.verify_answer_number8,
                R.id.verify_answer_number9}[digit];
        verify.findViewById(id).performClick();
    }

    private static void type(MultiSpeVerifyActivity verify, int number) {
        // Presses each decimal digit left to right, e.g. 56 presses 5 then 6, then idles 400 ms,
        // past the 300 ms judgement delay the tests rely on.
        for (char digit : String.valueOf(number).toCharArray()) {
            press(verify, digit - '0');
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** 一个不对的一位数：与积的十位不同，立即判错 */
    private static int wrongDigit(MultiSpeVerifyActivity verify) {
        // Traced: product 56 gives 5 + 1 = 6, product 7 gives 0 + 1 = 1, product 90 gives 10 mod
        // 10 = 0.
        return (product(verify) / 10 + 1) % 10;
    }

    private ParentVerifyManager request(int requestCode) {
        // The fail listener's flag splits a close, recorded as cancel, from reaching the cap,
        // recorded as locked.
        return ParentVerifyManager.create().setTitleKind(1).setRequestCode(requestCode)
                .addSuccessListener(value -> results.add("success"))
                .addFailListener(close -> results.add(close ? "cancel" : "locked"));
    }

    @Test
    public void aRightAnswerOpensTheParentCheckedPage() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // The route's parentCheck of type 1 holds the web page back until the right product is
        // typed.
        open("jalnoren://util/openWebView?{\"url\":\"https://example.org/shop\",\"parentCheck\":{\"type\":\"1\"}}");
        MultiSpeVerifyActivity verify = openVerify();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_title).getVisibility());
        type(verify, product(verify));
        assertTrue(verify.isFinishing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aWrongAnswerAsksAgainAndTheCapLocks() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        request(8101).show(game);
        MultiSpeVerifyActivity verify = openVerify();
        // The first wrong answer keeps the pad open and reports nothing; the third finishes it as
        // locked.
        type(verify, wrongDigit(verify));
        assertTrue(!verify.isFinishing() && results.isEmpty());
        type(verify, wrongDigit(verify));
        type(verify, wrongDigit(verify));
        assertTrue(verify.isFinishing());
        assertEquals("[locked]", results.toString());

        // locked: no verification opens, the caller hears of it at once
        request(8101).show(game);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(game.getString(R.string.verify_fail_lock_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("[locked, locked]", results.toString());
    }

    @Test
    public void backWhileTheLastWrongAnswerIsJudgedCancelsWithoutLocking() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        request(8101).show(game);
        MultiSpeVerifyActivity verify = openVerify();
        type(verify, wrongDigit(verify));
        type(verify, wrongDigit(verify));
        // the third wrong digit, then back at once, inside the 300 ms before the judgement
        press(verify, wrongDigit(verify));
        verify.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // a cancel, not a lock: the next request asks again
        request(8101).show(game);
        assertEquals("[cancel]", results.toString());
        // openVerify asserts that the pad starts again, which shows no lock was set.
        openVerify();
    }

    @Test
    public void theImageCheckPassesWhenEveryAskedNumberIsTapped() {
        // Switches VerifyConfig to image checks, so the request starts ImageVerifyActivity rather
        // than the pad.
        VerifyConfig.get().setVerifyType(VerifyConfig.VERIFY_TYPE_IMAGE);
        request(8118).show(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageVerifyActivity verify = Robolectric.buildActivity(ImageVerifyActivity.class, intent).setup().get();
        // a wrong pick brings a new set of answers
        String prompt = verify.viewModel.questionSet.getTitle().toString();
        tapAnswer(verify, false);
        assertTrue(!verify.isFinishing() && results.isEmpty());
        assertTrue(!prompt.equals(((TextView) verify.findViewById(com.ralbetec.jalnoren.verify.R.id.verify_image_prompt)).getText().toString()));
        // tapAnswer takes the first right answer whose view is still enabled, so each pass needs
        // the previous pick to have turned disabled.
        for (int i = 0; i < verify.viewModel.questionSet.getRightAnswerCount(); i++) {
            tapAnswer(verify, true);
        }
        assertTrue(verify.isFinishing());
        assertEquals("[success]", results.toString());
    }

    /** 点第一个对（或错）的选项 */
    private static void tapAnswer(ImageVerifyActivity verify, boolean right) {
        List<Answer> answers = verify.viewModel.questionSet.getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            // Answers and their views share an index through AnswerOrder.ANSWER_IDS; if nothing
            // matches, no click happens.
            View view = verify.findViewById(AnswerOrder.ANSWER_IDS[i]);
            if (answers.get(i).isRight() == right && view.isEnabled()) {
                view.performClick();
                return;
            }
        }
    }

    @Test
    public void backCancels() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        request(8118).show(game);
        MultiSpeVerifyActivity verify = openVerify();
        // Back on an unanswered pad finishes it and reports cancel at once.
        verify.onBackPressed();
        assertTrue(verify.isFinishing());
        assertEquals("[cancel]", results.toString());
    }
}
