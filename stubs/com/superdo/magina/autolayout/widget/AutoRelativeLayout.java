/*
 * Stands for the autolayout library's AutoRelativeLayout (com.superdo.magina.autolayout, not served by any registry):
 * a plain RelativeLayout; sizes in this program's layouts are given directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
