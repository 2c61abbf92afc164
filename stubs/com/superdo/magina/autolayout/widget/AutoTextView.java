/*
 * Stands for the autolayout library's AutoTextView (not served by any registry): a TextView whose
 * text size can be given in design units, scaled to the screen by LayoutUtil.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.superdo.magina.autolayout.util.LayoutUtil;

public class AutoTextView extends AppCompatTextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 文字大小（设计单位） */
    public void setUnitTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtil.toPixels(size));
    }
}
