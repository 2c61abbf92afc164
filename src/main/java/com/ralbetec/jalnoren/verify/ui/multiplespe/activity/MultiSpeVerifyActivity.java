/*
 * Runs a multiplication check in which the user types the two-digit product of the two factors
 * shown, using ten digit buttons. MultipleSpeViewModel posts each question as an int pair through
 * LiveData, and the observer draws both factors from the view model's digit images. onClick passes
 * digits to onNumberClicked, which builds currentAnswer, tints the typed digits and calls
 * checkAnswer once the answer can be judged. checkAnswer then closes with 1 on success, closes
 * with 0 after too many wrong answers, or resets and asks a new question. While clickable is true,
 * all digit taps are ignored.
 */
package com.ralbetec.jalnoren.verify.ui.multiplespe.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyFeedbackManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyShaJiaManager;
import com.ralbetec.jalnoren.verify.base.ui.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.util.ClickUtils;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.ralbetec.jalnoren.verify.ui.multiplespe.R;
import com.superdo.magina.autolayout.AutoLayoutUtil;

public class MultiSpeVerifyActivity extends ViewModelActivity<MultipleSpeViewModel> implements View.OnClickListener {

    public static final String TAG = "MultiSpeVerifyActivity";

    public VerifyColorBean colorBean;
    public View answerNumber0View;
    public View answerNumber1View;
    public View answerNumber2View;
    public View answerNumber3View;
    public View answerNumber4View;
    public View answerNumber5View;
    public View answerNumber6View;
    public View answerNumber7View;
    public View answerNumber8View;
    public View answerNumber9View;
    public View closeView;
    public View rootView;
    public RelativeLayout contentView;
    public ImageView multiImageView;
    public ImageView questionNumber1View;
    public ImageView questionNumber2View;
    /**
     * Digits typed so far, read as a decimal number: tapping 4 then 2 gives 0*10+4 = 4, then
     * 4*10+2 = 42. It is reset to 0 only when a wrong answer leads to a new question.
     */
    public int currentAnswer;
    /**
     * When true, onClick ignores every tap, both digits and root view. It starts true, is cleared
     * 500 ms after onResume, is set again while checkAnswer waits, and is cleared after each
     * judgement.
     */
    public boolean clickable = true;
    /**
     * Counts every answer that checkAnswer judges. When a wrong answer brings it to VerifyConfig's
     * maximum, the check locks and closes with 0.
     */
    public int errorCount = 0;
    public String verifyTitleText = "";
    /**
     * Runs the delayed judgement that checkAnswer posts.
     */
    public Handler handler = new Handler();
    public CharSequence title;
    public int verifyType;
    public int requestCode;
    public int titleKind;
    public boolean requestVoice;
    public int voiceId;

    @Override
    public int getVerifyType() {
        return 2;
    }

    /**
     * Reads the launch options, with the defaults shown for missing extras. For example, VOICE_ID
     * -1 leaves the view model without a voice override, because only positive ids override.
     */
    @Override
    public void handleIntent() {
        super.handleIntent();
        title = getIntent().getCharSequenceExtra("TITLE");
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
        requestVoice = getIntent().getBooleanExtra("REQUEST_VOICE", true);
        voiceId = getIntent().getIntExtra("VOICE_ID", -1);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        try {
            // Each new question replaces both factor images by indexing the digit image array with
            // the factor values, which are 4 to 9, and hides the previously typed answer.
            viewModel.getQuestionLiveData().observe(this, numbers -> {
                questionNumber1View.setImageResource(viewModel.getNumberImages()[numbers[0]]);
                questionNumber2View.setImageResource(viewModel.getNumberImages()[numbers[1]]);
                hideResultImages();
            });
            viewModel.getTitleLiveData().observe(this, this::onTitleChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void onTitleChanged(VerifyTitleBean data) {
        super.dealTitleView(data, title, titleKind);
    }

    @Override
    public void initialize() {
        super.initialize();
        // colorBean supplies every tint in this activity, and onNumberClicked and checkAnswer read
        // it again later.
        colorBean = mResConfig.getColorConfig();
        closeView = findViewById(R.id.verify_id_close);
        questionNumber1View = findViewById(R.id.question_number1);
        questionNumber2View = findViewById(R.id.question_number2);
        userResult1View = findViewById(R.id.user_result1);
        userResult2View = findViewById(R.id.user_result2);

        answerNumber0View = findViewById(R.id.verify_answer_number0);
        answerNumber1View = findViewById(R.id.verify_answer_number1);
        answerNumber2View = findViewById(R.id.verify_answer_number2);
        answerNumber3View = findViewById(R.id.verify_answer_number3);
        answerNumber4View = findViewById(R.id.verify_answer_number4);
        answerNumber5View = findViewById(R.id.verify_answer_number5);
        answerNumber6View = findViewById(R.id.verify_answer_number6);
        answerNumber7View = findViewById(R.id.verify_answer_number7);
        answerNumber8View = findViewById(R.id.verify_answer_number8);
        answerNumber9View = findViewById(R.id.verify_answer_number9);
        BBAnimatorUtil.setClickSound(answerNumber0View);
        BBAnimatorUtil.setClickSound(answerNumber1View);
        BBAnimatorUtil.setClickSound(answerNumber2View);
        BBAnimatorUtil.setClickSound(answerNumber3View);
        BBAnimatorUtil.setClickSound(answerNumber4View);
        BBAnimatorUtil.setClickSound(answerNumber5View);
        BBAnimatorUtil.setClickSound(answerNumber6View);
        BBAnimatorUtil.setClickSound(answerNumber7View);
        BBAnimatorUtil.setClickSound(answerNumber8View);
        BBAnimatorUtil.setClickSound(answerNumber9View);
        BBAnimatorUtil.setClickSound(closeView);

        rootView = findViewById(R.id.verify_id_root_view);
        contentView = findViewById(R.id.verify_content_view);
        multiImageView = findViewById(R.id.ivMulti);
        // ContextCompat.getColor throws if a configured color id does not resolve, so a tint
        // failure is only logged and the views keep their default look.
        try {
            questionNumber1View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyQuestionColor));
            questionNumber2View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyQuestionColor));
            userResult1View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyQuestionColor));
            userResult2View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyQuestionColor));
            multiImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyMultiColor));
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
        // Every digit button goes to onClick, which maps the view back to its digit.
        answerNumber1View.setOnClickListener(this);
        answerNumber2View.setOnClickListener(this);
        answerNumber3View.setOnClickListener(this);
        answerNumber4View.setOnClickListener(this);
        answerNumber5View.setOnClickListener(this);
        answerNumber6View.setOnClickListener(this);
        answerNumber7View.setOnClickListener(this);
        answerNumber8View.setOnClickListener(this);
        answerNumber9View.setOnClickListener(this);
        answerNumber0View.setOnClickListener(this);

        // A tap on the root view outside the content panel cancels like the close button, but only
        // when clickable does not block onClick.
        rootView.setOnClickListener(this);
        contentView.setOnClickListener(v -> {
            //空方法不用实现，防止点击穿透
        });


        // clickable does not gate the close button; it only drops fast repeated taps before
        // reporting a cancel and closing with -1.
        closeView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            handler.removeCallbacksAndMessages(null);
            Analytics.get().cancel(verifyType, requestCode, titleKind);
            VerifyShaJiaManager.get().recordClick("关闭弹窗", verifyTitleText);
            closeVerify(-1);
        });
    }

    @Override
    public void initTitleView() {
        super.initTitleView();
        titleView = findViewById(R.id.verify_title);
        titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), colorBean.verifyTitleColor));
        // A non-empty titleDrawColor only switches the rounded background on. The fill comes from
        // the literal below, and the 30 radius is scaled by AutoLayoutUtil.
        if (!TextUtils.isEmpty(colorBean.titleDrawColor)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(30 * AutoLayoutUtil.getScale());
            gradientDrawable.setColor(Color.parseColor("#E6EDF1"));
            titleView.setBackground(gradientDrawable);
        }
    }

    /**
     * Tens and units digit of the typed answer.
     */
    public ImageView userResult1View, userResult2View;

    /**
     * Called for every new question, so the last typed answer disappears.
     */
    public final void hideResultImages() {
        userResult1View.setVisibility(View.GONE);
        userResult2View.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The voice settings must be passed before loadVerify, because loadVerify plays the
        // opening voice from them at once.
        viewModel.setVoiceEnabled(requestVoice);
        viewModel.setVoiceOverride(voiceId);
        viewModel.loadVerify(titleKind);
        // The events carry the title shown, which dealTitleView picks the same way.
        VerifyTitleBean titleBean = viewModel.getTitleLiveData().getValue();
        verifyTitleText = !TextUtils.isEmpty(title) ? title.toString()
                : titleBean != null && titleBean.titleRes > 0 ? getString(titleBean.titleRes) : "";
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
        VerifyShaJiaManager.get().recordShow(verifyTitleText);
    }


    /**
     * Appends one digit and decides whether the answer can be judged yet. Every product here has
     * two digits (24 to 81, from the view model's pool). So a first digit equal to the product's
     * tens digit waits for a second digit, while any other first digit, or any second digit, is
     * judged at once. For 6*7 = 42, typing 4 shows a match and waits; typing 2 next makes 42 and
     * goes to checkAnswer. Typing 5 first goes straight to checkAnswer(5) as wrong.
     */
    public final void onNumberClicked(int number) {
        try {
            currentAnswer = currentAnswer * 10 + number;
            // Values above 90 are no product here, so they stop before anything is drawn, and
            // currentAnswer stays as it is.
            if (currentAnswer > 90) return;
            if (viewModel == null) return;
            // 42 splits into tens 4 and units 2. A single digit 5 gives tens 0 and units 5, so
            // only the units image is shown.
            int bit1 = currentAnswer / 10;
            int bit2 = currentAnswer % 10;
            if (bit1 > 0) {
                userResult1View.setImageResource(viewModel.getNumberImages()[bit1]);
                userResult1View.setVisibility(View.VISIBLE);
            } else {
                userResult1View.setImageResource(viewModel.getNumberImages()[0]);
                userResult1View.setVisibility(View.GONE);
            }
            userResult2View.setImageResource(viewModel.getNumberImages()[bit2]);
            userResult2View.setVisibility(View.VISIBLE);
            int[] question = viewModel.getQuestionLiveData().getValue();
            if (question == null) return;
            int result = question[0] * question[1];
            // Tens digit of the correct product, such as 4 for 42; it is used only while a single
            // digit has been typed.
            int bit1Real = result / 10;

            if (bit1 != 0) {
                userResult1View.setColorFilter(ContextCompat.getColor(getApplicationContext(), result == currentAnswer ? colorBean.verifyQuestionColor : colorBean.verifyResultColor));
                userResult2View.setColorFilter(ContextCompat.getColor(getApplicationContext(), result == currentAnswer ? colorBean.verifyQuestionColor : colorBean.verifyResultColor));
            } else {
                // a single typed digit is compared with the tens digit of the result
                userResult2View.setColorFilter(ContextCompat.getColor(getApplicationContext(), bit2 == bit1Real ? colorBean.verifyQuestionColor : colorBean.verifyResultColor));
            }
            if (currentAnswer >= 10 || bit2 != bit1Real) {
                checkAnswer(currentAnswer);
            }

        } catch (Exception ignore) {
        }
    }


    @Override
    public void onClick(View v) {
        if (clickable) return;
        // number stays -1 for any view that is not a digit button, so only digits reach
        // onNumberClicked.
        int number = -1;
        if (v == answerNumber1View) {
            number = 1;
        } else if (v == answerNumber2View) {
            number = 2;
        } else if (v == answerNumber3View) {
            number = 3;
        } else if (v == answerNumber4View) {
            number = 4;
        } else if (v == answerNumber5View) {
            number = 5;
        } else if (v == answerNumber6View) {
            number = 6;
        } else if (v == answerNumber7View) {
            number = 7;
        } else if (v == answerNumber8View) {
            number = 8;
        } else if (v == answerNumber9View) {
            number = 9;
        } else if (v == answerNumber0View) {
            number = 0;
        } else if (v == rootView) {
            if (ClickUtils.isFastDoubleClick(v)) return;
            handler.removeCallbacksAndMessages(null);
            Analytics.get().cancel(verifyType, requestCode, titleKind);
            VerifyShaJiaManager.get().recordClick("关闭弹窗", verifyTitleText);
            closeVerify(-1);
            return;
        }

        if (number >= 0) {
            onNumberClicked(number);
        }
    }

    /**
     * Blocks input at once and judges 300 ms later, so the typed digits stay on screen for that
     * time before the outcome acts.
     */
    public final void checkAnswer(int answer) {
        clickable = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewModel != null) {
                    if (viewModel.getQuestionLiveData() == null)
                        return;
                    int[] question = viewModel.getQuestionLiveData().getValue();
                    if (question == null) return;
                    // Incremented before the comparison, so a correct answer is counted too,
                    // though it closes right away.
                    errorCount++;
                    if (question[0] * question[1] == answer) {
                        Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
                        if (requestCode == 276) {
                            Analytics.get().trafficVerifySuccess();
                        }
                        closeVerify(1);
                        VerifyShaJiaManager.get().recordClick("验证成功", verifyTitleText);
                    } else {
                        userResult1View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyResultColor));
                        userResult2View.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorBean.verifyResultColor));
                        if (!VerifyFeedbackManager.feedBackCorrect(false)) {
                            ToastUtil.showToastShort(R.string.verify_google_check_failed);
                        }
                        Analytics.get().onClickError(verifyType, requestCode, titleKind);
                        // With a maximum of 3, the third wrong answer shows the lock tip, calls
                        // VerifyConfig.ipcLock and closes with 0.
                        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                            ToastUtil.showToastLong(getString(R.string.verify_fail_lock_tip));
                            Analytics.get().onLock(verifyType, requestCode, titleKind);
                            VerifyConfig.ipcLock();
                            VerifyShaJiaManager.get().recordClick("验证失败", verifyTitleText);
                            closeVerify(0);
                        } else {
                            if (viewModel != null) {
                                // currentAnswer must be cleared first, or the next digit would be
                                // appended to the wrong answer. nextQuestion posts a new pair, and
                                // its observer hides the typed digits.
                                currentAnswer = 0;
                                viewModel.nextQuestion();
                            }
                        }
                    }
                    // Input is released in every branch, even after closeVerify; only a null
                    // viewModel skips this.
                    clickable = false;
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taps stay blocked for 500 ms after every resume, because clickable is cleared only here
        // and after a judgement.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                clickable = false;
            }
        }, 500);
        Analytics.get().viewActivating("验证框");
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass, so back always counts as a cancel and closes with -1.
        handler.removeCallbacksAndMessages(null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        closeVerify(-1);
    }
}
