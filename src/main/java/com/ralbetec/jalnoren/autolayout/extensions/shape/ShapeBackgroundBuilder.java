package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.superdo.magina.autolayout.util.AutoLayoutUtil;

/**
 * 纯色圆角背景（视频专辑分支的最小版本）：填充色与圆角（设计单位），设给视图
 */
public class ShapeBackgroundBuilder {

    private int solidColorRes;
    private float cornerRadius;

    public static ShapeBackgroundBuilder create() {
        return new ShapeBackgroundBuilder();
    }

    public ShapeBackgroundBuilder solidColorRes(int colorRes) {
        this.solidColorRes = colorRes;
        return this;
    }

    public ShapeBackgroundBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public void into(View view) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        if (solidColorRes != 0) drawable.setColor(ContextCompat.getColor(view.getContext(), solidColorRes));
        drawable.setCornerRadius(AutoLayoutUtil.getRealSize(cornerRadius));
        view.setBackground(drawable);
    }
}
