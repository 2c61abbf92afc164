/*
 * Stands for com.superdo.magina.autolayout.widget.AutoTextView (the autolayout scaling library, not served by any registry):
 * a plain TextView; layouts that use it give their sizes in dp.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
