/*
 * Configures a single GradientDrawable in place. Every call changes that same drawable, and build
 * returns it without copying, so views given one builder's result share the drawable. Colors come
 * from the App instance's resources, and sizes are taken as pixels.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.jalnoren.app.App;

/**
 * 形状背景：圆角、填充色（颜色资源）、描边、渐变，生成 GradientDrawable 或直接设为控件背景
 */
public class ShapeBuilder {

    private final GradientDrawable drawable = new GradientDrawable();

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder radius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public ShapeBuilder solid(int colorRes) {
        // Resources.getColor(int, Theme) exists only on API 23 and later.
        drawable.setColor(App.get().getResources().getColor(colorRes, null));
        return this;
    }

    public ShapeBuilder stroke(float width, int colorRes) {
        // The width is rounded to whole pixels, so 1.5 becomes 2.
        drawable.setStroke(Math.round(width), App.get().getResources().getColor(colorRes, null));
        return this;
    }

    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int[] colors, float[] positions) {
        drawable.setOrientation(orientation);
        // Per-color positions are supported only from API 29; earlier versions spread the colors
        // evenly and drop positions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColors(colors, positions);
        } else {
            drawable.setColors(colors);
        }
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }

    public GradientDrawable build(View view) {
        if (view != null) {
            view.setBackground(drawable);
        }
        return drawable;
    }
}
