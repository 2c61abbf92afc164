/*
 * Stands for the autolayout library's AutoTextView (com.superdo.magina.autolayout, not served by any registry):
 * a plain TextView; sizes in this program's layouts are given directly.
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
