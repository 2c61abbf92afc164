/*
 * Stands for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served by any registry): an ImageView that
 * holds an animation item; while it plays it shows a plain placeholder shape (a filled circle) in place of the frames.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final int PLACEHOLDER_COLOR = 0xFFFFC107;

    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        ShapeDrawable placeholder = new ShapeDrawable(new OvalShape());
        placeholder.getPaint().setColor(PLACEHOLDER_COLOR);
        setImageDrawable(placeholder);
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            clear();
        }
    }

    public void clear() {
        setImageDrawable(null);
    }
}
