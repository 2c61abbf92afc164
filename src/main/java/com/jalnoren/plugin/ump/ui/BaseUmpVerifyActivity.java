/*
 * Base for the age-check screens. The static show starts one of two activities, passing the
 * minimum age and the close-button flag as extras. onCreate stores the new instance in a static
 * weak reference, so a later show resets that screen instead of stacking a second one. onCreate
 * then reads the extras, inflates the layout into rootView, and runs the subclass hooks initialize
 * and initData in that order. Subclasses report outcomes through onVerifySuccess, onVerifyFail and
 * closeVerify, which all pass through notifyResult to the callback held by VerifyCallbackRegistry.
 */
package com.jalnoren.plugin.ump.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.App;
import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.callback.VerifyCallback;
import com.jalnoren.plugin.ump.manager.UmpAnalytics;
import com.jalnoren.plugin.ump.manager.VerifyCallbackRegistry;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeSelectActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * UMP 年龄验证页基类：show 打开验证页（已打开时重置重来），结果交给 VerifyCallbackRegistry 的回调：
 * 年龄满足为成功，不满足为失败，关闭为关闭
 */
public abstract class BaseUmpVerifyActivity extends FragmentActivity {

    private static final String TAG = "BaseUmpVerifyActivity";
    private static final String EXTRA_AGE = "AGE";
    private static final String EXTRA_SHOW_CLOSE = "SHOW_CLOSE";

    /** 确定按钮的可用、不可用图 */
    public static class UiConfig {
        public int btnConfirmEnable = R.drawable.ump_verify_btn_enable;
        public int btnConfirmDisable = R.drawable.ump_verify_btn_disable;
    }

    /**
     * Weak, so this static does not keep a finished activity alive. Each onCreate replaces it, so
     * it points at the newest instance.
     */
    private static WeakReference<BaseUmpVerifyActivity> current = new WeakReference<>(null);

    public final UiConfig uiConfig = new UiConfig();
    public View rootView;
    /** 通过验证的最小年龄 */
    public int minAge;
    public int currentYear;
    public boolean showClose;

    /**
     * 打开年龄验证页；已在显示时重置后重来
     *
     * @param standard 标准验证框：选择出生年份
     */
    public static void show(int age, boolean standard, boolean showClose) {
        // When a screen is already showing, the new age, standard and showClose arguments are
        // ignored; only the existing screen is reset.
        if (isShowing()) {
            current.get().resetState();
            return;
        }
        // With no foreground activity, nothing opens and no callback fires.
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, standard ? VerifyAgeSelectActivity.class : UmpAgeInputActivity.class);
        intent.putExtra(EXTRA_AGE, age);
        intent.putExtra(EXTRA_SHOW_CLOSE, showClose);
        activity.startActivity(intent);
    }

    /** 是否有年龄验证页在显示 */
    public static boolean isShowing() {
        BaseUmpVerifyActivity showing = current.get();
        // An instance that has been collected, is finishing, or whose application is not App.get()
        // counts as not showing.
        return showing != null && !showing.isFinishing() && showing.getApplication() == App.get();
    }

    /** 验证步骤 */
    public abstract int getVerifyStep();

    /** 验证类型，决定布局 */
    public abstract int getVerifyType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so isShowing sees this screen as soon as it is created.
        current = new WeakReference<>(this);
        // Extras are read before inflation and initialize, because initBaseViews and initBaseStyle
        // read showClose and minAge.
        handleIntent();
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        initialize();
        initData();
    }

    /** 布局：验证框皮肤按类型给出 */
    public int getLayoutId() {
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return VerifyResourceManager.getConfig().getLayoutId(getVerifyType(), isLand);
    }

    public void handleIntent() {
        // With no extra, the minimum age is 16. currentYear is read once, here, when the screen is
        // created.
        minAge = getIntent().getIntExtra(EXTRA_AGE, 16);
        showClose = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void initialize() {
    }

    public void initData() {
    }

    /** 关闭按钮按配置显示 */
    public void initBaseViews() {
        // Tries the UMP layout's close id first, then the shared age layout's id; a layout with
        // neither is left unchanged.
        View close = rootView.findViewById(R.id.ump_verify_ic_close);
        if (close == null) {
            close = rootView.findViewById(R.id.verify_ui_age_ic_close);
        }
        if (close != null) {
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }

    /** 提示文字带上最小年龄 */
    public void initBaseStyle() {
        TextView tips = rootView.findViewById(R.id.ump_verify_txt_tips);
        if (tips != null) {
            tips.setText(getString(R.string.ump_verify_tips, minAge));
        }
    }

    /** 验证框已展示 */
    public void afterInitialize() {
        UmpAnalytics.recordLaunchScene();
    }

    /** 重新开始验证 */
    public void resetState() {
    }

    public void onVerifySuccess() {
        notifyResult(true, false);
    }

    public void onVerifyFail() {
        notifyResult(false, false);
    }

    /**
     * 结束验证：-1 为关闭（交给回调，由其结束页面）；成功时页面留到同意表单结束
     */
    public void closeVerify(int result) {
        // Any result value other than -1 does nothing here.
        if (result == -1) {
            notifyResult(false, true);
        }
    }

    /**
     * With a callback registered, the callback alone decides what happens to the screen. Without
     * one, success or close finishes the screen, while a plain failure leaves it open.
     */
    private void notifyResult(boolean success, boolean close) {
        VerifyCallback callback = VerifyCallbackRegistry.getInstance().getCallback();
        if (callback != null) {
            callback.onVerifyResult(this, success, close);
        } else if (close || success) {
            finish();
        }
    }

    /** 只有显示关闭按钮时，返回键才关闭 */
    @Override
    public void onBackPressed() {
        // When the close button is hidden, back does nothing, because super.onBackPressed is not
        // called.
        if (showClose) {
            closeVerify(-1);
        }
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }
}
