/*
 * Stands for the autolayout library's AutoLinearLayout (not served by any registry): a LinearLayout whose children
 * may give their width and height in design units (auto_width, auto_height), scaled by the screen; other
 * sizes are the plain Android ones.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.util.AutoLayoutUtil;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutUtil.autoSize(super.generateLayoutParams(attrs), getContext(), attrs);
    }
}
