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
    private boolean animating;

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
        animating = true;
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            clear();
        }
    }

    public void clear() {
        setImageDrawable(null);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public boolean isAnimating() {
        return animating;
    }
}
