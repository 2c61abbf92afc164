/*
 * Draws MASK_COLOR over the whole view except a circular hole centred on a target view. Callers
 * set the target first; the getters then derive the maximum, minimum and middle radii from the
 * target's size, and setRadius redraws the hole at each animated value. With no target, nothing is
 * drawn.
 */
package com.jalnoren.plugin.markettip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 蒙层：整屏半透明黑色，中间在目标视图的中心留一个圆洞；洞的半径可动画
 */
public class MarketTipsMaskView extends View {

    /**
     * 0xFF000000 has full alpha, so the mask is opaque black as drawn.
     */
    private static final int MASK_COLOR = 0xFF000000;

    private View targetView;
    private float radius;
    private final Path hole = new Path();

    public MarketTipsMaskView(Context context) {
        super(context);
    }

    public MarketTipsMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 洞对准的视图，半径从最大开始 */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        // If the target has not been laid out yet, its size is 0 and the radius starts at 0.
        radius = getMaxRadius();
        invalidate();
    }

    /** 盖住整个目标：中心到角的距离 */
    public float getMaxRadius() {
        // The half-diagonal of the target covers it fully. For a 200×100 target: hypot(100, 50) ≈
        // 111.8.
        return targetView == null ? 0 : (float) Math.hypot(targetView.getWidth() / 2f, targetView.getHeight() / 2f);
    }

    /** 目标短边的四分之一 */
    public float getMinRadius() {
        // For a 200×100 target: min(200, 100) / 4 = 25, and the middle radius is then 30.
        return targetView == null ? 0 : Math.min(targetView.getWidth(), targetView.getHeight()) / 4f;
    }

    /** 回弹时的半径：比最小半径大两成 */
    public float getMidRadius() {
        return getMinRadius() * 1.2f;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (targetView == null) {
            return;
        }
        hole.reset();
        // With EVEN_ODD, the circle inside the rectangle is covered twice and so counts as outside
        // the path. Clipping to the path therefore leaves the hole unpainted.
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // getLeft and getTop are relative to the target's parent, so the hole lines up only when
        // that parent and this view share the same origin.
        hole.addCircle(targetView.getLeft() + targetView.getWidth() / 2f, targetView.getTop() + targetView.getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn after the mask.
        canvas.save();
        canvas.clipPath(hole);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
    }
}
