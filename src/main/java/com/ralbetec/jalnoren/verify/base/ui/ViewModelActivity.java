/*
 * Base class for verify screens. onCreate takes the skin config and reads the intent before
 * choosing the layout, then creates the ViewModel and calls the subclass hooks in a fixed order.
 * closeVerify ends the screen, maps the result to an activity result and passes the raw code on.
 * Because handleIntent runs before setContentView, views are not there yet when it runs.
 */
package com.ralbetec.jalnoren.verify.base.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.managers.verify.ParentVerifyManager;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;

import java.lang.reflect.ParameterizedType;

/**
 * 验证页基类：取皮肤布局与 ViewModel，按 handleIntent、initialize、initTitleView、initObserve、initData 的顺序初始化；
 * closeVerify 结束页面并把结果（1 成功，0 锁定，-1 取消）交给发起验证的一方
 */
public abstract class ViewModelActivity<VM extends AndroidViewModel> extends FragmentActivity {

    public VM viewModel;
    public IVerifyResConfig mResConfig;
    public TextView titleView;

    /** 验证类型，决定皮肤给出的布局 */
    public abstract int getVerifyType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResConfig = VerifyResourceManager.getConfig();
        handleIntent();
        // The layout depends on both the verify type and the current orientation, so rotating the
        // screen can load a different layout resource for the same type.
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(mResConfig.getLayoutId(getVerifyType(), isLand));
        viewModel = createViewModel();
        initialize();
        initTitleView();
        initObserve();
        initData();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Reads the ViewModel class from the subclass's declaration, so a subclass must extend
        // this class directly with a concrete type, as in ViewModelActivity<SomeViewModel>.
        // Otherwise the cast to ParameterizedType fails at runtime.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return new ViewModelProvider(this).get((Class<VM>) type.getActualTypeArguments()[0]);
    }

    public void handleIntent() {
    }

    public void initialize() {
    }

    public void initTitleView() {
    }

    public void initObserve() {
    }

    public void initData() {
    }

    /**
     * 标题：调用方给的标题优先，否则用皮肤按标题类型给的文字
     */
    public void dealTitleView(VerifyTitleBean data, CharSequence title, int titleKind) {
        // Subclasses set titleView in initialize or initTitleView; until then, calls do nothing.
        if (titleView == null) {
            return;
        }
        // A non-empty caller title wins; the skin's title resource is used only when it is
        // positive. The text size is applied in either case, in pixels.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else if (data != null && data.titleRes > 0) {
            titleView.setText(data.titleRes);
        }
        if (data != null && data.textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.textSize);
        }
    }

    /**
     * 结束验证：1 成功，0 答错次数达上限（已上锁），-1 取消
     */
    public void closeVerify(int result) {
        // Guards against a second close, for example a tap arriving after the screen has started
        // finishing, so the result is sent only once.
        if (isFinishing()) {
            return;
        }
        // Only 1 gives RESULT_OK; 0 (locked) and -1 (cancelled) both give RESULT_CANCELED, and
        // only dispatchResult tells them apart.
        setResult(result == 1 ? RESULT_OK : RESULT_CANCELED);
        finish();
        ParentVerifyManager.dispatchResult(result);
    }
}
