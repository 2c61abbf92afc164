// Part of the autolayout library stand-in: the plain TextView that its layouts use.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoTextView extends android.widget.TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
