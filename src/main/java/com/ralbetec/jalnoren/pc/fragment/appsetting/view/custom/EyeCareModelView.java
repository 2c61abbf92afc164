/*
 * A text view whose background and text color follow two flags: selected and eye care enabled.
 * Each update method stores its flag and calls refresh, which rebuilds the look from both flags.
 * The disabled look wins, so a selected option still shows gray while eye care is off. The
 * selected flag is also mirrored into the view's own selected state.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralbetec.jalnoren.pc.core.utils.UIUtil;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * 护眼模式的一个选项（推荐、户外、助眠）：是否选中，护眼开关关着时显示为不可用（仍可点，点了提示先打开）
 */
public class EyeCareModelView extends AppCompatTextView {

    private boolean modelSelected;
    private boolean eyecareEnabled = true;

    public EyeCareModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public boolean getModelSelected() {
        return modelSelected;
    }

    public boolean isEyecareEnabled() {
        return eyecareEnabled;
    }

    public void updateSelected(boolean selected) {
        modelSelected = selected;
        setSelected(selected);
        refresh();
    }

    public void updateEnabled(boolean enabled) {
        eyecareEnabled = enabled;
        refresh();
    }

    private void refresh() {
        if (!eyecareEnabled) {
            setBackgroundColor(UIUtil.getColor(R.color.pc_setting_mode_disabled));
            setTextColor(UIUtil.getColor(R.color.pc_gray_color));
        } else if (modelSelected) {
            setBackgroundColor(UIUtil.getColor(R.color.pc_comm_text_focus));
            setTextColor(0xFFFFFFFF);
        } else {
            setBackgroundResource(R.drawable.pc_card_bg);
            setTextColor(UIUtil.getColor(R.color.pc_comm_text_normal));
        }
    }
}
