/*
 * Clips the image to a rounded rectangle by giving the view an outline provider that reads the
 * radius field and turning on outline clipping. setRound converts design units to pixels and
 * invalidates the outline, so the provider runs again with the new radius.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 圆角图片，圆角以设计单位给出
 */
public class AutoRoundImageView extends AppCompatImageView {

    /**
     * In pixels; zero until setRound is called, which means square corners.
     */
    private float radius;

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** 圆角（设计单位） */
    public void setRound(float round) {
        radius = LayoutUtil.toPixels(round);
        invalidateOutline();
    }
}
