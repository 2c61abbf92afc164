/*
 * Spinner for a button. Both constructors end in the two-argument one, which turns on
 * indeterminate mode whatever the XML says.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 按钮上的加载圈（价格取到之前显示）
 */
public class AutoButtonLoadingView extends ProgressBar {

    public AutoButtonLoadingView(Context context) {
        this(context, null);
    }

    public AutoButtonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
