/*
 * Stands for com.superdo.magina.autolayout.widget.AutoFrameLayout (the autolayout scaling library): a plain FrameLayout; layouts give
 * its sizes directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoFrameLayout extends android.widget.FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
