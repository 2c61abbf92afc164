/*
 * Draws a radio-style mark sized to its bounds. When selected, it is a filled focus-colored circle
 * with a white dot of one third its radius; otherwise it is a gray ring. setSelectState and
 * setAlpha store state and request a redraw. draw reads both on every pass and scales each color's
 * own alpha by the stored alpha through applyColor.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.pc.core.utils.UIUtil;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * 单选标记：选中时为实心的焦点色圆（中间白点），未选中时为灰色圆环
 */
public class ChoiceDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selected;
    private int alpha = 255;

    public void setSelectState(boolean isSelect) {
        selected = isSelect;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Ring width is a sixth of the radius, but at least 2 px; a 48 px square gives radius 24
        // and stroke 4.
        float stroke = Math.max(2f, radius / 6f);
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            applyColor(UIUtil.getColor(R.color.pc_comm_text_focus));
            canvas.drawCircle(cx, cy, radius, paint);
            applyColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 3f, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            applyColor(UIUtil.getColor(R.color.pc_gray_color));
            // The radius shrinks by half the stroke so the ring's outer edge stays inside the
            // bounds: radius 24 with stroke 4 draws at 22, spanning 20 to 24.
            canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    private void applyColor(int color) {
        paint.setColor(color);
        // setColor replaces the paint's alpha with the color's own, so it is scaled here by the
        // stored alpha; an opaque color at alpha 128 ends at 255 * 128 / 255 = 128.
        paint.setAlpha(paint.getAlpha() * alpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
