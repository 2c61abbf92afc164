/*
 * Shows a five-star rating prompt and routes the user by score: one to three stars swap the rating
 * panel for a free-text feedback form, while four or five stars open the Play in-app review flow.
 * createContentView builds the binding, then onInitView wires the star and button listeners,
 * filling starViews in star order so that list index matches star count. A star tap runs
 * updateStars once; it disables further taps and defers the branch by 500 ms. submitFeedback posts
 * feedback asynchronously and closes the screen without waiting for the reply, and analytics
 * events mark opening, star choice, closing and submission.
 */
package com.jalnoren.plugin.googlerate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.googlerate.R;
import com.jalnoren.plugin.googlerate.common.AnalyticsEvents;
import com.jalnoren.plugin.googlerate.common.RateGuideHelper;
import com.jalnoren.plugin.googlerate.databinding.GoogleRateLayoutMainBinding;
import com.jalnoren.plugin.googlerate.feedback.FeedbackServiceHolder;
import com.jalnoren.utils.AppStateHelper;
import com.jalnoren.utils.ActivityUtil;
import com.jalnoren.utils.ClickUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastHelper;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.UrlUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Describe：评分引导页
 */
public class RateGuideActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Preference key set to "1" once a launched review flow completes; this file only writes it.
     */
    private static final String SHOW_GP_RATE_KEY = "KEY_SHOW_GP_RATE";
    /**
     * Event id recorded with rateType plus either the chosen star count or the fixed no-rating
     * label used by the rating close button and back press.
     */
    private static final String RATE_EVENT_ID = "EBA12655E_0D66_47EA_A389_9FF13749584A";

    /**
     * Intent extra carrying the caller's type string; start writes it and onCreate reads it into
     * rateType.
     */
    public static final String EXTRA_TYPE = "RateGuideActivity_TYPE";

    private GoogleRateLayoutMainBinding binding;
    /**
     * Sent with every RATE_EVENT_ID record; onCreate replaces the empty default with the extra,
     * which is null when the launching intent lacks it.
     */
    private String rateType = "";

    /**
     * Star containers in display order, filled by initListeners; updateStars relies on index i
     * being star i+1 and on child 1 of each container being the highlight view.
     */
    private List<RelativeLayout> starViews = new ArrayList<>();

    /**
     * Set by submitFeedback once the feedback request has been sent; finish shows the success
     * toast only when it is true.
     */
    private boolean feedbackSubmitted = false;

    /**
     * starCount is 1 to 5, coming only from the star listeners; highlighting, listener removal and
     * analytics happen at once, and the panel switch follows later.
     */
    private void updateStars(int starCount) {
        // Clears the helper's stored flag first, so RateGuideHelper.shouldShow returns false from
        // here on, whatever the rating leads to.
        RateGuideHelper.markShown();

        final int size = starViews.size();
        // Fills the first starCount stars: for starCount 3, indices 0, 1 and 2 show child 1 and
        // indices 3 and 4 hide it; INVISIBLE keeps the hidden view's space.
        for (int i = 0; i < size; i++) {
            if (i < starCount) {
                starViews.get(i).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                starViews.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // Removing every star listener makes the rating one-shot; a second tap during the delay
        // would otherwise queue another branch and another review request.
        for (RelativeLayout layout : starViews) {
            layout.setOnClickListener(null);
        }
        AnalysisManager.recordEvent(RATE_EVENT_ID, rateType, String.valueOf(starCount));

        // The branch runs 500 ms later on the posted runnable, so the highlighted stars stay on
        // screen for that time before a panel changes.
        ActivityUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1 to 3 stars replace the rating panel with the feedback form.
                if (starCount <= 3) {
                    binding.rateHolderLayout.setVisibility(View.GONE);
                    binding.adviceLayout.setVisibility(View.VISIBLE);
                    AnalysisManager.recordEvent(AnalyticsEvents.EVENT_SHOW_STEP);
                } else if (starCount >= 4) {
                    try {
                        binding.rateHolderLayout.setVisibility(View.GONE);
                        ReviewManager manager = ReviewManagerFactory.create(RateGuideActivity.this);
                        Task<ReviewInfo> request = manager.requestReviewFlow();
                        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                            @Override
                            public void onComplete(@NonNull Task<ReviewInfo> task) {
                                // Only a successful request yields a ReviewInfo to launch; a
                                // failed request closes the screen at once.
                                if (task.isSuccessful()) {
                                    // We got the ReviewInfo object
                                    ReviewInfo reviewInfo = task.getResult();
                                    Task<Void> flow = manager.launchReviewFlow(RateGuideActivity.this, reviewInfo);
                                    flow.addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // 失败
                                            LogUtil.e("RateGuide", "评分失败：" + e.getMessage());
                                        }
                                    });
                                    // The completion listener, not the success one, stores the
                                    // flag and finishes, so the activity ends whether the launched
                                    // flow succeeds or fails.
                                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            // 完成
                                            LogUtil.e("RateGuide", "评分完成");
                                            SpUtil.putString(SHOW_GP_RATE_KEY, "1");
                                            finish();
                                        }
                                    });
                                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // 成功
                                            LogUtil.e("RateGuide", "评分成功");
                                        }
                                    });
                                } else {
                                    // There was some problem
                                    LogUtil.e("RateGuide", "requestReviewFlow error");
                                    finish();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, 500);

        // Recorded synchronously, before the delayed branch runs, with the count followed by a
        // fixed unit label; for example 4 gives "4星".
        AnalysisManager.recordEvent(AnalyticsEvents.EVENT_STAR_SELECTED, starCount + "星");
    }


    /**
     * Starts the screen with type stored under EXTRA_TYPE; the intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Activity act, String type) {
        Intent intent = new Intent(act, RateGuideActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * 发表意见
     */
    private void submitFeedback() {
        // Emptiness is judged on the trimmed text, so whitespace-only input returns silently with
        // no toast and the screen stays open.
        String advice = binding.adviceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            return;
        }

        // With no network the user sees a toast and the form keeps its text, so the submit can be
        // tried again.
        if (!NetUtil.isNetActive()) {
            ToastHelper.showToast(ActivityUtil.getString(R.string.magic_view_rate_no_net_call_parent));
            return;
        }

        // The arguments are positional and must follow the parameter order of
        // FeedbackApi.submitFeedback; the advice sent is the trimmed text, and the version code
        // becomes a string by concatenation.
        AnalysisManager.recordEvent(AnalyticsEvents.EVENT_SUBMIT);
        FeedbackServiceHolder.getService().submitFeedback(getFeedbackUrl(),
                        DeviceUtil.getDeviceId(App.get()),
                        "",
                        ActivityUtil.getAppName(),
                        "",
                        "9",
                        advice,
                        App.get().channel,
                        "" + App.get().versionCode,
                        ActivityUtil.getLanguage(),
                        NetUtil.getNetworkType())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    // Both callbacks only log, because the screen is already finishing by the time
                    // a response arrives.
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.d("onSuccess");
                    }

                    @Override
                    public void onFail(@io.reactivex.annotations.Nullable Response<BaseRespBean> response,
                            @io.reactivex.annotations.NonNull Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.d("onFail" + e.getMessage());
                    }
                });
        // Runs straight after subscribing without waiting for the request; since feedback was
        // sent, finish shows the success toast before any response.
        feedbackSubmitted = true;
        finish();
    }

    /**
     * Relative API path that UrlUtil.getUrl turns into the full request address.
     */
    private String getFeedbackUrl() {
        return UrlUtil.getUrl("V2/Feedback/add");
    }

    /**
     * Each star listener passes its 1-based count and each layout is appended right after, so
     * starViews ends as star0 through star4; reordering these adds would misalign the highlight
     * loop in updateStars.
     */
    private void initListeners() {
        // The close button gets the scale-and-sound touch effect plus the shared onClick, where
        // the fast-click check applies.
        binding.rateCloseLayout.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        binding.rateCloseLayout.setOnClickListener(this);

        binding.star0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(1);
            }
        });
        starViews.add(binding.star0Layout);
        binding.star1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(2);
            }
        });
        starViews.add(binding.star1Layout);

        binding.star2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(3);
            }
        });
        starViews.add(binding.star2Layout);
        binding.star3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(4);
            }
        });
        starViews.add(binding.star3Layout);
        binding.star4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStars(5);
            }
        });
        starViews.add(binding.star4Layout);
    }

    /**
     * Wires the feedback panel: close and submit go through onClick, and the text watcher keeps
     * the length counter in step with the field.
     */
    private void initInputListeners() {
        binding.adviceClose.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        binding.adviceClose.setOnClickListener(this);
        binding.btnSubmitLayout.setOnClickListener(this);
        binding.adviceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length including spaces, while submitFeedback judges the trimmed
                // text.
                binding.adviceCurLengthText.setText(String.valueOf(s.length()));
            }
        });
    }

    @Override
    public void finish() {
        // Only an exit by submit from the feedback panel shows the submit-success toast; other
        // exits show none.
        if (feedbackSubmitted && binding.adviceLayout.getVisibility() == View.VISIBLE) {
            ToastHelper.showToast(ActivityUtil.getString(R.string.magic_view_rate_submit_success));
        }
        super.finish();
    }

    /**
     * binding is assigned here and every other method dereferences it, so this must run before
     * onInitView and before any listener fires.
     */
    @Override
    protected View createContentView() {
        binding = GoogleRateLayoutMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged with the same no-rating label as the rating close button, also when backing out
        // of the feedback panel after a low rating.
        AnalysisManager.recordEvent(RATE_EVENT_ID, rateType, "无评分");

    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick reports true for this view, the tap is dropped before any
        // branch runs.
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        // Rating close logs the no-rating label and feedback close logs EVENT_CLOSE; both then
        // finish.
        if (v == binding.rateCloseLayout) {
            AnalysisManager.recordEvent(RATE_EVENT_ID, rateType, "无评分");
            finish();
        } else if (v == binding.adviceClose) {
            AnalysisManager.recordEvent(AnalyticsEvents.EVENT_CLOSE);
            finish();
        } else if (v == binding.btnSubmitLayout) {
            submitFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the open event and starts the entry sound on each creation; onStop stops that
        // sound.
        AnalysisManager.recordEvent(AnalyticsEvents.EVENT_OPEN);
        AppStateHelper.getInstance().playSound(R.raw.gr_audio_in);
        rateType = getIntent().getStringExtra(EXTRA_TYPE);
    }

    /**
     * Nothing happens here; setup is done in onCreate and onInitView.
     */
    @Override
    protected void onReady() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the sound started in onCreate when the screen leaves view.
        AppStateHelper.getInstance().stopSound();
    }

    @Override
    protected void onInitView() {
        // Listeners are wired after createContentView has set binding; this should run only once,
        // because initListeners appends to starViews on every call.
        super.onInitView();
        initListeners();
        initInputListeners();
    }
}
