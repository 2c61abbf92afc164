/*
 * Stands for the autolayout library's AutoLayoutUtil (not served by any registry): view sizes in design units.
 */
package com.superdo.magina.autolayout.util;

import android.view.View;

public class AutoLayoutUtil {

    /** 宽高（设计单位，0 表示不改） */
    public static void setSize(View view, float width, float height) {
        LayoutUtil.adapterView4RL(view, width, height);
    }
}
