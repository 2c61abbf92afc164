/*
 * AutoTextView with only the code and XML-inflation constructors and no behavior of its own.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 家长中心的文字按钮
 */
public class CommonButtonView extends AutoTextView {

    public CommonButtonView(Context context) {
        super(context);
    }

    public CommonButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
