// Part of the autolayout library stand-in: the plain EditText that its layouts use.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoEditText extends android.widget.EditText {

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
