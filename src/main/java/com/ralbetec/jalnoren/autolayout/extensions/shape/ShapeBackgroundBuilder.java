/*
 * Collects a fill color, four corner radii and an optional stroke in design units, and converts
 * them to pixels only when build runs. Each build call returns a new GradientDrawable. Color
 * resources are resolved as soon as they are set, through the application context, while string
 * colors go through Color.parseColor. applyTo and into set the built drawable as a view's
 * background. Many of the setters are aliases that lead to solid, radius or solidColor.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 纯色圆角背景：底色、圆角（设计单位）、描边，设到视图上
 */
public class ShapeBackgroundBuilder {

    /**
     * Transparent unless a solid method is called, so a bare build gives a clear shape.
     */
    private int solidColor = Color.TRANSPARENT;
    /** 左上、右上、右下、左下（设计单位） */
    private final float[] radii = new float[4];
    /**
     * Zero by default, which build treats as no stroke.
     */
    private float strokeWidth;
    private int strokeColor;

    public static ShapeBackgroundBuilder create() {
        return new ShapeBackgroundBuilder();
    }

    private static int colorOf(int colorRes) {
        // Resolved at once against the application context, not against the view that later
        // receives the drawable.
        return ContextCompat.getColor(BBHelper.getAppContext(), colorRes);
    }

    /** 底色（颜色值） */
    public ShapeBackgroundBuilder solid(int color) {
        solidColor = color;
        return this;
    }

    public ShapeBackgroundBuilder setSolidColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it does not recognize.
        return solid(Color.parseColor(color));
    }

    /** 底色（颜色资源） */
    public ShapeBackgroundBuilder solidColor(int colorRes) {
        return solid(colorOf(colorRes));
    }

    public ShapeBackgroundBuilder solidColorRes(int colorRes) {
        return solidColor(colorRes);
    }

    public ShapeBackgroundBuilder setSolidColorRes(int colorRes) {
        return solidColor(colorRes);
    }

    public ShapeBackgroundBuilder color(int colorRes) {
        return solidColor(colorRes);
    }

    public ShapeBackgroundBuilder radius(float radius) {
        return radius(radius, radius, radius, radius);
    }

    public ShapeBackgroundBuilder radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return this;
    }

    public ShapeBackgroundBuilder cornerRadius(float radius) {
        return radius(radius);
    }

    public ShapeBackgroundBuilder setRadius(float radius) {
        return radius(radius);
    }

    public ShapeBackgroundBuilder setCornerRadius(float radius) {
        return radius(radius);
    }

    public ShapeBackgroundBuilder setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return radius(topLeft, topRight, bottomRight, bottomLeft);
    }

    /** 描边：宽度（设计单位）与颜色资源 */
    public ShapeBackgroundBuilder stroke(float width, int colorRes) {
        strokeWidth = width;
        strokeColor = colorOf(colorRes);
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. Each design radius fills both slots, so radii {4, 4, 0, 0}
        // become eight values with square bottom corners.
        float[] corners = new float[8];
        for (int i = 0; i < 4; i++) {
            corners[2 * i] = corners[2 * i + 1] = LayoutUtil.toPixels(radii[i]);
        }
        drawable.setCornerRadii(corners);
        if (strokeWidth > 0) {
            // A positive width that converts to less than one pixel is raised to one pixel, so the
            // stroke stays visible.
            drawable.setStroke(Math.max(1, LayoutUtil.unit2Px(strokeWidth)), strokeColor);
        }
        return drawable;
    }

    public void applyTo(View view) {
        // A null view is ignored, and no drawable is built.
        if (view != null) {
            view.setBackground(build());
        }
    }

    public void into(View view) {
        applyTo(view);
    }
}
