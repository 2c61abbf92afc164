/*
 * AutoTextView that always draws a soft dark shadow.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 带阴影的文字
 */
public class AutoShadowTextView extends AutoTextView {

    public AutoShadowTextView(Context context) {
        this(context, null);
    }

    public AutoShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 2 px, shifted 2 px down, black at alpha 0x66 out of 0xFF. It is set after the
        // superclass reads attributes, so it replaces any shadow given in XML.
        setShadowLayer(2f, 0f, 2f, Color.argb(0x66, 0, 0, 0));
    }
}
