/*
 * Hosts the picture question and only renders what its view model publishes. handleIntent reads
 * the title kind and request code, initialize sends each answer cell's view id to clickAnswer,
 * initObserve binds the view model's LiveData to the views, and initData passes the intent values
 * in and starts the question, so handleIntent must have run first. The result observer and back
 * press both end through closeVerify: 1 for success, 0 for failure, -1 for cancel.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.ui.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.Answer;
import com.ralbetec.jalnoren.verify.config.VerifyResources;
import com.ralbetec.jalnoren.verify.repository.AnswerOrder;

import java.util.List;

/**
 * 图片题验证：点出图中所有指定的两类数字；全部点对为成功，点错换一组，错满上限上锁
 */
public class ImageVerifyActivity extends ViewModelActivity<ImageVerifyViewModel> {

    public int titleKind;
    public int requestCode;
    public TextView subtitleView;
    public TextView promptView;

    @Override
    public int getVerifyType() {
        return 3;
    }

    @Override
    public void handleIntent() {
        // Missing extras fall back to title kind 0 and request code 272; both also go to analytics
        // on cancel.
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
    }

    @Override
    public void initialize() {
        subtitleView = findViewById(R.id.verify_image_subtitle);
        promptView = findViewById(R.id.verify_image_prompt);
        findViewById(R.id.verify_id_close).setOnClickListener(v -> onBackPressed());
        for (int id : AnswerOrder.ANSWER_IDS) {
            // The view model receives the clicked cell's view id, not its position.
            findViewById(id).setOnClickListener(v -> viewModel.clickAnswer(v.getId()));
        }
    }

    @Override
    public void initTitleView() {
        titleView = findViewById(R.id.verify_title);
    }

    @Override
    public void initObserve() {
        viewModel.getAnswers().observe(this, this::showAnswers);
        viewModel.getTitle().observe(this, promptView::setText);
        viewModel.getImage().observe(this, question -> {
            titleView.setText(question.getTitleRes());
            subtitleView.setText(question.getSubtitleRes());
        });
        // 点对的选项标为已选，不能再点
        viewModel.getSelectedIndex().observe(this, index -> {
            // index is a position in ANSWER_IDS, so it must be below that array's length.
            View answer = findViewById(AnswerOrder.ANSWER_IDS[index]);
            answer.setBackgroundResource(mResConfig.getImageDrawableConfig().resBgSelected);
            answer.setEnabled(false);
        });
        viewModel.getResult().observe(this, success -> {
            if (success) {
                closeVerify(1);
            } else {
                ToastUtil.showToastLong(getString(R.string.verify_fail_lock_tip));
                VerifyConfig.ipcLock();
                closeVerify(0);
            }
        });
    }

    private void showAnswers(List<Answer> answers) {
        int[] images = viewModel.repository.getNumberDrawables();
        // Fills only as many cells as both ANSWER_IDS and the answer list allow; extra answers are
        // ignored and extra cells keep their old content.
        for (int i = 0; i < AnswerOrder.ANSWER_IDS.length && i < answers.size(); i++) {
            ViewGroup answer = findViewById(AnswerOrder.ANSWER_IDS[i]);
            int category = answers.get(i).getCategory();
            ((ImageView) answer.getChildAt(0)).setImageResource(images[category]);
            ((TextView) answer.getChildAt(1)).setText(VerifyResources.numberNames[category]);
            // The normal background and re-enabling undo the selected state left from a previous
            // answer set.
            answer.setBackgroundResource(mResConfig.getImageDrawableConfig().resBgNormal);
            answer.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        viewModel.setImageType(titleKind);
        viewModel.setGameId(getVerifyType());
        viewModel.setSubjectId(requestCode);
        viewModel.start();
    }

    @Override
    public void onBackPressed() {
        Analytics.get().cancel(getVerifyType(), requestCode, titleKind);
        closeVerify(-1);
    }
}
