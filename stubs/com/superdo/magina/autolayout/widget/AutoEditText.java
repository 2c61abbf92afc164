/*
 * Stands for com.superdo.magina.autolayout.widget.AutoEditText (the autolayout scaling library, not served by any registry):
 * a plain EditText; layouts that use it give their sizes in dp.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoEditText extends EditText {

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
