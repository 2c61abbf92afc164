/*
 * Stands for the autolayout library's AutoLayoutUtil (not served by any registry): view sizes in design units, and
 * the design-unit size attributes (auto_width, auto_height) that the library's layouts read from their children.
 */
package com.superdo.magina.autolayout.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.superdo.magina.autolayout.R;

public class AutoLayoutUtil {

    /** 宽高（设计单位，0 表示不改） */
    public static void setSize(View view, float width, float height) {
        LayoutUtil.adapterView4RL(view, width, height);
    }

    /** 设计单位换成像素 */
    public static float getRealSize(float size) {
        return LayoutUtil.toPixels(size);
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
        LayoutUtil.adapterView4RL(view, width, height, left, top, right, bottom);
    }

    /** 设计单位换成像素 */
    public static float scaleSize(float size) {
        return getRealSize(size);
    }

    /** 设计单位（整数）换成像素 */
    public static float scaleIntSize(int size) {
        return getRealSize(size);
    }

    /** 子视图的 auto_width / auto_height（设计单位）换算成像素写进它的布局参数；没给的保持原样 */
    public static <T extends ViewGroup.LayoutParams> T autoSize(T params, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        if (a.hasValue(R.styleable.AutoView_auto_width)) {
            params.width = Math.round(getRealSize(a.getInt(R.styleable.AutoView_auto_width, 0)));
        }
        if (a.hasValue(R.styleable.AutoView_auto_height)) {
            params.height = Math.round(getRealSize(a.getInt(R.styleable.AutoView_auto_height, 0)));
        }
        a.recycle();
        return params;
    }
}
