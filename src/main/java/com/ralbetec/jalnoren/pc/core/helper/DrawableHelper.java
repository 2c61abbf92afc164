/*
 * Creates a GradientDrawable filled with one color and converts the corner radius from design
 * units to pixels through LayoutUtil.
 */
package com.ralbetec.jalnoren.pc.core.helper;

import android.graphics.drawable.GradientDrawable;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 纯色圆角背景
 */
public class DrawableHelper {

    /** 颜色值与圆角（设计单位） */
    public static GradientDrawable createGradientDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(LayoutUtil.toPixels(radius));
        return drawable;
    }
}
