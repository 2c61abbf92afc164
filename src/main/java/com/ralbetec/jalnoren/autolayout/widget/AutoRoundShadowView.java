/*
 * Raises the frame by six density-independent pixels so the platform casts a shadow along its
 * outline, and makes it clickable so it takes taps like a button.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的圆角按钮容器：阴影用视图的抬高
 */
public class AutoRoundShadowView extends FrameLayout {

    public AutoRoundShadowView(Context context) {
        this(context, null);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(6 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }
}
