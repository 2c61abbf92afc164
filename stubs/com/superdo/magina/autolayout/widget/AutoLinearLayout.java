/*
 * Stands for com.superdo.magina.autolayout.widget.AutoLinearLayout (the autolayout scaling library): a plain LinearLayout; layouts give
 * its sizes directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoLinearLayout extends android.widget.LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
