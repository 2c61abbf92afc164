/*
 * Uses the background as the outline source and turns on clipping, so any child drawn past the
 * rounded corners of a cornered background, such as a GradientDrawable with radii, is cut off at
 * that shape.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 圆角裁切的布局：按背景的轮廓裁切子视图
 */
public class AutoRoundRelativeLayout extends AutoRelativeLayout {

    public AutoRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true);
    }
}
