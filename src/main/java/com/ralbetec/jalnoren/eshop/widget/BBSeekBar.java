/*
 * Draws a horizontal, draggable progress bar on top of an image view. init scales the static size
 * settings by AutoLayoutHelper.getScale() and loads the thumb bitmap. onLayout centres the track,
 * progress and thumb rectangles vertically and builds the gradient, and onDraw places the progress
 * end and the thumb from progress / max. onTouchEvent maps the touch x to a value, blocks
 * setProgress while the finger is down and reports the value on release.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralbetec.jalnoren.eshop.R;

import java.io.IOException;
import java.io.InputStream;

public class BBSeekBar extends AppCompatImageView {
    /**
     * These statics are shared by every instance: init reads the sizes and thumbResId once,
     * onLayout reads the gradient colours and onDraw reads the solid colours, so later changes
     * reach existing views only for the colours.
     */
    public static int progressStartColor = 0xFFFF7E7B;
    public static int progressEndColor = 0xFFFF6460;
    public static int thumbWidthDp = 84;
    public static int trackHeightDp = 84;
    public static int barHeightDp = 26;
    public static int cornerRadiusDp = 14;
    public static int trackBackgroundColor = 0xFFFFFFFF;
    public static int progressColor = 0xFFE58EA7;
    public static int thumbResId = R.drawable.eshop_iv_thumb;
    public static int thumbMarginDp = 33;
    /**
     * Set in both constructors before init runs; a release counts as a drag only when the
     * horizontal distance exceeds it.
     */
    final private int touchSlop;
    private float thumbWidth; // 进度圆点的宽度
    private float trackHeight; // 进度圆点的高度
    private float barHeight; // 进度条高度
    private float cornerRadius; // 进度条圆角
    /**
     * The thumb is drawn this far to the left of the progress end, and twice this value is added
     * to the span that progress is mapped onto.
     */
    private float thumbMargin; // 进度条的瘦身距离
    private float thumbTop;
    private long max = 0;
    private long progress = 0;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true, setProgress is
     * ignored so outside updates do not pull the thumb away from the finger.
     */
    private boolean dragging = false;
    private Bitmap thumbBitmap; // 缩略图
    /**
     * Rebuilt on each layout when both gradient colours are non-zero; while it is null, onDraw
     * fills the progress with the solid progressColor.
     */
    public LinearGradient progressGradient;
    private Paint paint;
    private RectF trackRect;
    private RectF progressRect;
    private RectF thumbRect;
    float downX;// 按下的位置
    float downY;// 按下的位置
    /**
     * Holds the last ACTION_MOVE horizontal distance that was larger than the vertical one;
     * ACTION_DOWN resets it to 0.
     */
    float touchDeltaX;

    private OnProgressChangedListener listener;

    /**
     * Decodes as RGB_565, which uses two bytes per pixel but has no alpha channel, so any
     * transparency in the image is lost; BitmapFactory.decodeStream returns null when decoding
     * fails.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void notifyProgress(int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgress(progress, fromUser);
        }
    }

    /**
     * Paints an opaque rounded rectangle, then draws the bitmap with SRC_IN so only pixels inside
     * that rectangle remain. rect sets both the output size and the draw position, so a rect that
     * does not start at 0,0 is cut off at the output's edges.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, RectF rect, float roundPx) {
        Bitmap output;
        output = Bitmap.createBitmap((int) rect.width(), (int) rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rect, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return output;
    }

    public BBSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, null);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, attrs);
    }

    public interface OnProgressChangedListener {
        void onProgress(int progress, boolean fromUser);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value without clamping it or notifying the listener; the new position shows on
     * the next draw.
     */
    public void setProgress(long progress) {
        if (dragging) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not invalidate, so a new max shows only on the next redraw.
     */
    public void setMax(long max) {
        this.max = max;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Drawing order: the track first, then the progress over it, then the thumb over both, and the
     * image view content last.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制进度条背景
        paint.setColor(trackBackgroundColor);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        int thumbRight = (int) trackRect.left;
        if (max > 0 && progress > 0) {
            // Example with scale 1 and width 1000: the span is 1000 - 84 + 66 = 982, so progress
            // 50 of max 100 gives thumbRight 491 and the thumb spans 458 to 542.
            thumbRight = (int) ((trackRect.width() - thumbWidth + thumbMargin * 2) * progress / max + trackRect.left);
        }
        //控制进度图位置
        progressRect.right = thumbRight;
        if (progressGradient != null) {
            paint.setShader(progressGradient);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
            // Clears the shader so the next frame's track fill uses the plain colour, not the
            // gradient.
            paint.setShader(null);
        } else {
            paint.setColor(progressColor);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }

        thumbRect.offsetTo(thumbRight - thumbMargin, thumbTop);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        super.onDraw(canvas);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float thumbMarginY = (getHeight() - barHeight) / 2f;
        trackRect.set(0, thumbMarginY, getWidth(), thumbMarginY + barHeight);
        progressRect.set(0, thumbMarginY, 0, thumbMarginY + barHeight);
        if (progressStartColor != 0 && progressEndColor != 0) {
            // The gradient runs vertically from y 0 to the bar height rather than from the bar's
            // top edge, and MIRROR tiling repeats it, reflected, over the rest of the bar.
            progressGradient = new LinearGradient(0, 0, 0, trackRect.height(), progressStartColor, progressEndColor,
                    Shader.TileMode.MIRROR);
        }
        thumbTop = (getHeight() - trackHeight) / 2f;
        thumbRect.set(0, thumbTop, thumbWidth, thumbTop + trackHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x over the whole view width, not the span used in onDraw. For example, width 1000,
        // max 200 and x 250 give 50. Values below 0 or past max are clamped.
        int updateProgress = (int) (event.getX() * max / getWidth());
        if (updateProgress < 0) {
            updateProgress = 0;
        }
        if (updateProgress >= max) {
            updateProgress = (int) max;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                touchDeltaX = 0;
                // The listener is not called on press; it hears the value only on release.
                dragging = true;
                progress = updateProgress;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                // The listener is notified after a horizontal drag beyond touchSlop, which also
                // lets the parent intercept again, or after a tap with no horizontal-led move. A
                // short horizontal move within the slop still moves the bar but sends nothing.
                if (touchDeltaX > touchSlop) {
                    notifyProgress(updateProgress, true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    progress = updateProgress;
                    invalidate();
                    return true;
                } else if (touchDeltaX == 0 && event.getAction() == MotionEvent.ACTION_UP) {
                    notifyProgress(updateProgress, true);
                }

                progress = updateProgress;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = Math.abs(event.getRawX() - downX);
                // Only a move that is more horizontal than vertical claims the gesture, which
                // stops a scrolling parent from taking over a horizontal drag.
                if (deltaX > Math.abs(event.getRawY() - downY)) {
                    touchDeltaX = deltaX;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                progress = updateProgress;
                invalidate();
                break;
            }
            default:
                progress = updateProgress;
                invalidate();
                break;
        }
        // Consumes every event so this view receives the whole gesture.
        return true;
    }

    public void init(Context context, AttributeSet attrs) {
        // Clears the will-not-draw flag so onDraw runs; the rectangles are allocated once here and
        // reused by onLayout and onDraw.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        trackRect = new RectF();
        progressRect = new RectF();
        thumbRect = new RectF();
        barHeight = (barHeightDp) * com.superdo.magina.autolayout.AutoLayoutHelper.getScale();
        cornerRadius = (cornerRadiusDp) * com.superdo.magina.autolayout.AutoLayoutHelper.getScale();
        thumbWidth = com.superdo.magina.autolayout.AutoLayoutHelper.getScale() * thumbWidthDp;
        trackHeight = com.superdo.magina.autolayout.AutoLayoutHelper.getScale() * trackHeightDp;
        thumbMargin = com.superdo.magina.autolayout.AutoLayoutHelper.getScale() * thumbMarginDp;
        thumbBitmap= loadBitmap(context, thumbResId);
    }
}
