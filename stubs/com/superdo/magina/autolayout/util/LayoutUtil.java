/*
 * Stands for com.superdo.magina.autolayout (the autolayout scaling library, not served by any registry):
 * sizes are given in design units of a 1920x1080 screen and scaled by the real screen.
 */
package com.superdo.magina.autolayout.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtil {

    /** 设计稿短边 */
    private static final float DESIGN_SHORT_SIDE = 1080f;
    /** 设计稿长边 */
    private static final float DESIGN_LONG_SIDE = 1920f;

    /**
     * 设计单位到像素的比例：按屏幕长短边各自的比例取较小者
     */
    private static float scale() {
        return scaleFor(DESIGN_LONG_SIDE, DESIGN_SHORT_SIDE);
    }

    /**
     * 给定设计稿尺寸（宽、高，横竖不论）时一个设计单位的像素数
     */
    public static float scaleFor(float designWidth, float designHeight) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return Math.min(shortSide / Math.min(designWidth, designHeight), longSide / Math.max(designWidth, designHeight));
    }

    private static int px(float size) {
        return Math.round(size * scale());
    }

    /**
     * 设置宽高（设计单位，0 表示不改）
     */
    public static void adapterView4RL(View view, float width, float height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != 0) {
            lp.width = px(width);
        }
        if (height != 0) {
            lp.height = px(height);
        }
        view.setLayoutParams(lp);
    }

    /**
     * 设置宽高（0 表示不改）与左、上、右、下外边距（设计单位）
     */
    public static void adapterView4RL(View view, float width, float height,
                                      float left, float top, float right, float bottom) {
        adapterView4RL(view, width, height);
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(px(left), px(top), px(right), px(bottom));
        view.setLayoutParams(lp);
    }

    /**
     * 设计单位换成像素
     */
    public static float toPixels(float size) {
        return size * scale();
    }

    /**
     * 设置内边距（像素）
     */
    public static void setPadding(View view, float left, float top, float right, float bottom) {
        if (view != null) {
            view.setPadding(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        }
    }

    /**
     * 设置宽高（像素，0 表示不改）
     */
    public static void setSize(View view, float width, float height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != 0) {
            lp.width = Math.round(width);
        }
        if (height != 0) {
            lp.height = Math.round(height);
        }
        view.setLayoutParams(lp);
    }

    /**
     * 设置宽高（0 表示不改）与左、上、右、下外边距（像素）
     */
    public static void setSizeAndMargins(View view, float width, float height,
                                         float left, float top, float right, float bottom) {
        setSize(view, width, height);
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        view.setLayoutParams(lp);
    }

    /**
     * 设计单位取整
     */
    public static int convertSize(float size) {
        return Math.round(size);
    }

    /**
     * 设置宽高（0 表示不改）与左、上、右、下外边距（设计单位）
     */
    public static void setViewLayout(View view, float width, float height,
                                     float left, float top, float right, float bottom) {
        adapterView4RL(view, width, height, left, top, right, bottom);
    }
    /** 设计单位换成像素（整数） */
    public static int unit2Px(float size) {
        return px(size);
    }

    /** 一个设计单位的像素数 */
    public static float getUnitSize() {
        return scale();
    }

    /** 设计单位换成像素 */
    public static float getUnitSize(float size) {
        return toPixels(size);
    }

    /** 设计单位换成像素 */
    public static float getUnitSize(int size) {
        return toPixels(size);
    }

    /** 同 getUnitSize(size) */
    public static float scaleSize(float size) {
        return toPixels(size);
    }

    /** 文字大小（设计单位） */
    public static void adapterTextSize(android.widget.TextView view, int size) {
        if (view != null) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, toPixels(size));
        }
    }

    public static int float2Int(float value) {
        return Math.round(value);
    }

    /** 设置内边距（设计单位） */
    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        if (view != null) {
            view.setPadding(px(left), px(top), px(right), px(bottom));
        }
    }
    /** Moves the view by the given pixels (left margin, top margin). */
    public static void applyOffset(View view, int x, int y) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin += x;
        lp.topMargin += y;
        view.setLayoutParams(lp);
    }

    /** Sets width, height (0 leaves one) and left, top, right, bottom margins, in design units. */
    public static void setMargins(View view, float width, float height, float left, float top, float right, float bottom) {
        adapterView4RL(view, width, height, left, top, right, bottom);
    }

}
