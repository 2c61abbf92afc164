// Part of the autolayout library stand-in: the plain FrameLayout that its layouts use.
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
