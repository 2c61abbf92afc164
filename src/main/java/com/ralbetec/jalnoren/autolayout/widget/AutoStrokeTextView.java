package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 描边文字：字的四周有一圈白色描边
 */
public class AutoStrokeTextView extends AutoTextView {

    private static final int STROKE_COLOR = 0xFFFFFFFF;
    private static final float STROKE_WIDTH = 4f;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(STROKE_WIDTH, 0, 0, STROKE_COLOR);
    }
}
