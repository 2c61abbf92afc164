/*
 * Builds a new rounded-rectangle background on each call, filled with a fixed light color and with
 * a corner radius of 30 AutoLayout units, so the rounding scales with AutoLayout's unit size.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 描述：工具类，用于动态创建 Drawable 资源
 */
public class DrawableUtils {

    /**
     * 创建圆角矩形背景
     *
     * @return 圆角矩形 Drawable
     */
    public static Drawable createRoundedBackground() {
        GradientDrawable radiusLayer = new GradientDrawable();
        radiusLayer.setShape(GradientDrawable.RECTANGLE);
        radiusLayer.setCornerRadius(AutoLayout.getUnitSize() * 30);
        radiusLayer.setColor(Color.parseColor("#E6EDF1"));
        return radiusLayer;
    }

}
