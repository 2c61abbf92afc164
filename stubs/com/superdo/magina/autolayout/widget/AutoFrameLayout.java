/*
 * Stands for the autolayout library's AutoFrameLayout (not served by any registry): a FrameLayout whose children
 * may give their width and height in design units (auto_width, auto_height), scaled by the screen; other
 * sizes are the plain Android ones.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.superdo.magina.autolayout.util.AutoLayoutUtil;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutUtil.autoSize(super.generateLayoutParams(attrs), getContext(), attrs);
    }
}
