/*
 * Stands for com.superdo.magina.autolayout.widget.AutoTextView (the autolayout scaling library): a plain AppCompatTextView; layouts give
 * its sizes directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoTextView extends androidx.appcompat.widget.AppCompatTextView {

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
