/*
 * Stands for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served by any registry): an ImageView that
 * holds an animation item; while it plays it shows a plain placeholder shape (a filled circle) in place of the frames
 * and reports the frames of a short animation (FRAMES frames at FPS) to its callback: each step, then finished.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final int PLACEHOLDER_COLOR = 0xFFFFC107;

    /** Frames and frame rate of the placeholder animation. */
    public static final int FRAMES = 24;
    public static final int FPS = 24;

    private SVGAVideoEntity videoItem;
    private boolean animating;
    private SVGACallback callback;
    private boolean clearsAfterStop;
    private int frame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            int current = frame;
            frame++;
            if (callback != null) {
                callback.onStep(current, (current + 1) / (double) FRAMES);
            }
            if (!animating) {
                return;
            }
            if (frame >= FRAMES) {
                animating = false;
                if (clearsAfterStop) {
                    clear();
                }
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                handler.postDelayed(this, 1000 / FPS);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    /** Shows the given frame; plays on from it when andPlay is set. */
    public void stepToFrame(int frame, boolean andPlay) {
        ShapeDrawable placeholder = new ShapeDrawable(new OvalShape());
        placeholder.getPaint().setColor(PLACEHOLDER_COLOR);
        setImageDrawable(placeholder);
        handler.removeCallbacks(tick);
        this.frame = Math.max(0, Math.min(frame, FRAMES - 1));
        animating = andPlay;
        if (andPlay) {
            handler.post(tick);
        }
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        handler.removeCallbacks(tick);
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
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public boolean isAnimating() {
        return animating;
    }
}
