/*
 * Clips itself and its children to the outline its background drawable reports, so a rounded
 * background, such as a GradientDrawable with corner radii, also rounds the content.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 圆角裁切的线性布局：按背景的轮廓裁切子视图
 */
public class AutoRoundLinearLayout extends AutoLinearLayout {

    public AutoRoundLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true);
    }
}
