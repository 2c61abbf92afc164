/*
 * Shows a one-button dialog reporting a purchase result. Any type other than FAILED shows the
 * success image and title, an okay button and no close icon; FAILED shows the failure image, a
 * retry button, a close icon and, when one is given, the message below the title. The layout is
 * inflated and configured once in the constructor. Both the close icon and the button check the
 * same Once key before acting, and the button always forwards to the listener set with
 * setRetryListener, for success as well as failure.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;

import jonathanfinerty.once.Once;

import org.jetbrains.annotations.NotNull;

/**
 * 购买结果弹框
 */
public class PurchaseResultDialog extends BaseDialog {

    private static final String ONCE_KEY = "PurchaseResultDialog";

    private ImageView ivClose;
    private AutoStrokeTextView tvBtn;
    private DialogButtonLayout llBtn;
    private ImageView ivTop;
    private TextView tvTitle;
    private TextView tvDes;
    private View viewTop;
    private View viewBottom;

    private View.OnClickListener retryListener;

    /**
     * Read by setupViews, so it must be assigned before setupViews runs in the constructor.
     */
    private final String message;

    /**
     * 构造
     *
     * @param context 上下文
     * @param message 购买失败时显示的提示语
     */
    public PurchaseResultDialog(@NonNull @NotNull Context context, String message, @ResultType int resultType) {
        super(context, R.style.Dialog);
        this.message = message;
        setContentView(R.layout.shop_dialog_purchase_result);
        setupViews(resultType);
    }

    /**
     * 设置View
     */
    private void setupViews(@ResultType int resultType) {
        viewTop = findViewById(R.id.viewTop);
        tvTitle = findViewById(R.id.tvTitle);
        tvDes = findViewById(R.id.tvDes);
        ivClose = findViewById(R.id.ivClose);
        llBtn = findViewById(R.id.llBtn);
        tvBtn = findViewById(R.id.tvBtn);
        ivTop = findViewById(R.id.ivTop);
        // Gives the top area a white background with corner radius 50.
        ShapeBackgroundBuilder.create().setRadius(50.0F).setSolidColorRes(R.color.white).into(viewTop);
        // Only FAILED (1) selects the failure layout; SUCCESS (0) or any other int goes to the
        // success branch.
        if (resultType != ResultType.FAILED) {
            ivTop.setImageResource(R.drawable.eshop_ic_dialog_pay_success);
            // The label is padded with one space on each side.
            tvBtn.setText(" " + getContext().getString(R.string.eshop_dialog_okay_txt) + " ");
            tvDes.setVisibility(View.GONE);
            tvTitle.setText(R.string.eshop_purchase_success);
            ivClose.setVisibility(View.GONE);
        } else {
            // The description starts hidden and is shown only for a non-empty message, so null or
            // an empty string leaves just the title.
            tvDes.setVisibility(View.GONE);
            ivTop.setImageResource(R.drawable.eshop_ic_dialog_pay_fail);
            tvTitle.setText(R.string.eshop_purchase_failed);
            ivClose.setVisibility(View.VISIBLE);
            tvBtn.setText(" " + getContext().getString(R.string.eshop_retry) + " ");
            if (!TextUtils.isEmpty(message)) {
                tvDes.setText(message);
                tvDes.setVisibility(View.VISIBLE);
            }
        }
        ivClose.setOnClickListener(this::onCloseClick);
        llBtn.setOnClickListener(this::onRetryClick);
    }

    private void onCloseClick(View v) {
        // Both handlers return early when Once reports ONCE_KEY as done, so close and retry are
        // gated by the same key.
        if (Once.beenDone(500, ONCE_KEY)) return;
        dismiss();
    }

    private void onRetryClick(View v) {
        if (Once.beenDone(500, ONCE_KEY)) return;
        // With no listener set, a button click does nothing; the success layout hides the close
        // icon, so the caller's listener is what handles the okay button.
        if (retryListener != null) {
            retryListener.onClick(v);
        }

    }

    /**
     * 设置重试点击
     */
    public void setResultClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Plain annotation grouping the two int constants; it carries no IntDef, so the compiler
     * accepts any int for a parameter marked with it.
     */
    public @interface ResultType {
        int SUCCESS = 0;
        int FAILED = 1;
    }
}
