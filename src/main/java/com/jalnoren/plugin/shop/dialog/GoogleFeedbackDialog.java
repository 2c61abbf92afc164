/*
 * Shows a feedback dialog that collects a contact and a description, shows the description length
 * as a count, and posts both through FeedbackApi. The constructor loads shop_dialog_feedback, and
 * initViews styles it and wires the close tap, the submit tap and the length watcher; both taps go
 * through one shared 500 ms Once debounce. submit validates locally, sends the request
 * asynchronously and closes the dialog at once with a success toast.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.plugin.shop.R;
import com.jalnoren.plugin.shop.feedback.FeedbackApi;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.baseservice.utils.ToastUtil;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jonathanfinerty.once.Once;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Google反馈弹窗
 */
public class GoogleFeedbackDialog extends BaseDialog {

    /**
     * Serves as the Once tag for both taps, so close and submit share one debounce window: after a
     * handled tap at 0 ms, a tap at 300 ms is ignored and one at 600 ms is handled.
     */
    private static final String TAG = "GoogleFeedbackDialog";
    private EditText contactInput, desInput;
    private AutoStrokeTextView submitButton;
    private TextView countView;

    public GoogleFeedbackDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.shop_dialog_feedback);
        initViews();
    }

    private void initViews() {
        contactInput = findViewById(R.id.etContact);
        desInput = findViewById(R.id.etDes);
        countView = findViewById(R.id.tvCount);
        submitButton = findViewById(R.id.tvBtn);
        submitButton.setStrokeText(" " + UIUtil.getString(R.string.eshop_txt_submit) + " ");

        //顶部背景
        ShapeBuilder.create().radius(50.0F)
                .solid(R.color.white)
                .build(findViewById(R.id.viewTop));
        //编辑框
        GradientDrawable bgEt = ShapeBuilder.create().radius(20.0F)
                .solid(R.color.shop_color_dialog_et)
                .stroke(1.0F, R.color.shop_color_dialog_et_stoke)
                .build();
        // One GradientDrawable instance is set on both input rows, so the two backgrounds share a
        // single drawable object.
        findViewById(R.id.llEmail).setBackground(bgEt);
        findViewById(R.id.llDes).setBackground(bgEt);

        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        // The submit listener sits on the llBtn container rather than on tvBtn.
        findViewById(R.id.llBtn).setOnClickListener(this::onSubmitClick);

        desInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters in the description after every edit, including deletions, e.g.
                // 42 characters shows 42/300.
                updateCount(s.length());
            }
        });
        updateCount(0);
    }

    private void updateCount(int size) {
        countView.setText(size + "/300");
    }

    private void onCloseClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        dismiss();
    }

    private void onSubmitClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        submit();
    }

    private void submit() {
        // The network check runs before validation, so with no connection the user gets the
        // network toast even for an empty description.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_net_error);
            return;
        }

        String text = desInput.getText().toString();
        // Rejects empty and whitespace-only descriptions, e.g. three spaces trim to empty; the
        // contact field is sent unchecked, even when blank.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtil.showToastShort(getContext().getString(R.string.eshop_user_feedback_hint));
            return;
        }

        // The phone number comes from AccountManager's current user data, alongside the app name
        // and both raw field texts; the description is read again here, untrimmed.
        RequestBody body = NetUtil.createRequestBody()
                .addParameter("tel", AccountManager.getUserData().getPhone())
                .addParameter("app_name", ApkUtil.getAppName())
                .addParameter("contact", contactInput.getText().toString())
                .addParameter("discription", desInput.getText().toString())
                .build();
        // The request runs on the io scheduler with results delivered on the main thread; every
        // observer override only defers to BBResponseObserver, so the outcome does not change what
        // this dialog does.
        FeedbackApi.FeedbackApiProvider.getApi().submitFeedback(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBListResponse<Object>>() {
                    @Override
                    public void onSuccess(BBListResponse<Object> dataBean) {
                        super.onSuccess(dataBean);
                    }

                    @Override
                    public void onFail(Response<BBListResponse<Object>> bbListResponseResponse, Throwable ex) {
                        super.onFail(bbListResponseResponse, ex);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(Response<BBListResponse<Object>> response) {
                        super.onSuccess(response);
                    }
                });
        // These run right after subscribing, before any response, so the success toast and
        // dismissal happen whether or not the request later succeeds.
        ToastUtil.showToastShort(getContext().getString(R.string.eshop_feedback_success));
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
