/*
 * Stands for the autolayout library's AutoRelativeLayout (not served by any registry): a RelativeLayout whose children
 * may give their width and height in design units (auto_width, auto_height), scaled by the screen; other
 * sizes are the plain Android ones.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.superdo.magina.autolayout.util.AutoLayoutUtil;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutUtil.autoSize(super.generateLayoutParams(attrs), getContext(), attrs);
    }
}
