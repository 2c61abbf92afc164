/*
 * Draws outlined text by rendering it twice: first with the paint in stroke style and the stroke
 * color, then normally on top. A stroke color of 0 skips the first pass. Width and color changes
 * invalidate the view, so the next draw uses them.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 描边文字：文字外画一圈描边色（描边宽度默认 2 像素，描边色默认透明即不描边）
 */
public class AutoStrokeTextView extends AutoTextView {

    private int strokeColor = 0;
    private float strokeWidth = 2f;

    public AutoStrokeTextView(Context context) {
        super(context);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeText(CharSequence text) {
        setText(text);
    }

    /** 字号（设计单位） */
    public void setTextUnitSize(int size) {
        // The size is set in pixels after design-unit conversion, so the system font scale is not
        // applied.
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, com.superdo.magina.autolayout.util.LayoutUtil.toPixels(size));
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the stroke pass first leaves the fill on top, so only the part of the stroke
        // outside the glyphs shows, about half its width.
        if (strokeColor != 0) {
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The color is swapped because TextView draws with its current text color, and it is
            // restored below so the second pass fills in the real color.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        super.onDraw(canvas);
    }
}
