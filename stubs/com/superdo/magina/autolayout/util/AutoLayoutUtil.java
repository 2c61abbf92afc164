/*
 * Stands for com.superdo.magina.autolayout.util.AutoLayoutUtil (the autolayout scaling library): design units to
 * pixels, and a view's size and margins set in design units.
 */
package com.superdo.magina.autolayout.util;

import android.view.View;
import android.view.ViewGroup;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoLayoutUtil {

    public static float getRealSize(float size) {
        return size * AutoLayout.getScale();
    }

    /** 取整后的像素（以 float 给出，可直接用作圆角半径） */
    public static float getRealSizeInt(int size) {
        return Math.round(getRealSize(size));
    }

    public static float toPx(float size) {
        return getRealSize(size);
    }

    /** 宽高（0 表示不改）与四边外边距，均为设计单位 */
    public static void setViewLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != 0) lp.width = Math.round(getRealSize(width));
        if (height != 0) lp.height = Math.round(getRealSize(height));
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(Math.round(getRealSize(left)), Math.round(getRealSize(top)),
                    Math.round(getRealSize(right)), Math.round(getRealSize(bottom)));
        }
        view.setLayoutParams(lp);
    }
}
