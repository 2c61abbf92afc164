/*
 * Stands for the autolayout library's AutoLinearLayout (com.superdo.magina.autolayout, not served by any registry):
 * a plain LinearLayout; sizes in this program's layouts are given directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
