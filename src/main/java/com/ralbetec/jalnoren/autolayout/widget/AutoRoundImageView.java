package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.superdo.magina.autolayout.util.AutoLayoutUtil;

/**
 * 圆角图片：裁成 20 设计单位圆角的矩形
 */
public class AutoRoundImageView extends AppCompatImageView {

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AutoLayoutUtil.getRealSize(20));
            }
        });
        setClipToOutline(true);
    }
}
