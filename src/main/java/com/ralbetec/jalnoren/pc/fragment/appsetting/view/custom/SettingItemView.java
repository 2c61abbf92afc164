/*
 * A text row that its constructor styles with 16 dp side padding and vertically centered text.
 * setItemClick wraps the given action so a click sound plays first. reportExposure runs the
 * exposure callback at most once per view.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralbetec.jalnoren.pc.core.utils.UIUtil;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.utils.BBSoundUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 设置页里可点的一行（标题 + 箭头）：点击交给 setItemClick；第一次露出屏幕时报一次曝光
 */
public class SettingItemView extends AppCompatTextView {

    private Function0<Unit> onReportExposureFunction;
    private boolean reported;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = UIUtil.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setTextColor(UIUtil.getColor(R.color.pc_text));
        setCompoundDrawablePadding(padding);
    }

    public CharSequence getTitle() {
        return getText();
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }

    public void setItemClick(Function0<Unit> click) {
        setOnClickListener(v -> {
            BBSoundUtil.get().playClickSound();
            click.invoke();
        });
    }

    public void setOnReportExposureFunction(Function0<Unit> function) {
        onReportExposureFunction = function;
    }

    public void reportExposure() {
        // Returns without reporting if it has already reported, if no callback is set, if the view
        // or an ancestor is not shown, or if no part of it is on screen. The flag is set only on
        // success, so a later call can still report.
        if (reported || onReportExposureFunction == null || !isShown() || !getGlobalVisibleRect(new Rect())) {
            return;
        }
        reported = true;
        onReportExposureFunction.invoke();
    }
}
