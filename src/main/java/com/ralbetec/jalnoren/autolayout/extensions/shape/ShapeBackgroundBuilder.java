package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalnoren.app.App;

/**
 * 圆角纯色背景：minimal version for the shop's result dialog (owned by the parent-center team)
 */
public class ShapeBackgroundBuilder {

    private final GradientDrawable drawable = new GradientDrawable();

    public static ShapeBackgroundBuilder create() {
        return new ShapeBackgroundBuilder();
    }

    public ShapeBackgroundBuilder setRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public ShapeBackgroundBuilder setSolidColorRes(int colorRes) {
        drawable.setColor(App.get().getResources().getColor(colorRes, null));
        return this;
    }

    public void into(View view) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
