/*
 * ImageView clipped to a rounded rectangle whose corner radius is one eighth of the shorter side.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：按视图大小裁成圆角矩形（圆角为短边的八分之一）
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the current size, so a 200 by 120 view gets a
                // radius of 15.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) / 8f);
            }
        });
        // Without clipping to the outline, the outline would only shape shadows and not the drawn
        // image.
        setClipToOutline(true);
    }
}
