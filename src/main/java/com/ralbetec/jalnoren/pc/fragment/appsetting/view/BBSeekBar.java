/*
 * Seek bar that paints its own stepped track: a rounded background bar, a filled part up to the
 * current step, a circle marker at each step and a label under each marker. setStr supplies the
 * labels and sets the maximum to the label count minus one, so progress counts whole steps. onDraw
 * paints this track before the parent's own drawing. Each size constant is multiplied by
 * a.super_(), and the side insets come from the BBSeekBar paddingLeft and paddingRight styled
 * attributes. Touch handling stays with the parent class, which adds a click sound on each press.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ralbetec.jalnoren.pc.core.utils.UIUtil;
import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.utils.BBSoundUtil;
import com.superdo.magina.autolayout.a;
import com.superdo.magina.autolayout.util.b;

@SuppressLint("AppCompatCustomView")
public class BBSeekBar extends AppCompatSeekBar {

    private static final int TEXT_MARGIN_TOP = 90;
    private static final int TEXT_SIZE = 40;
    private static final int ROUND_MARGIN = 43;
    private static final int PROGRESS_MARGIN_TOP = 14;
    private static final int PROGRESS_HEIGHT = 54;
    private static final int PROGRESS_RADIUS = 25;
    private static final int INNER_ROUND_MARGIN_TOP = 24;
    private static final int INNER_ROUND_RADIUS = 17;
    private static final int OUTER_ROUND_RADIUS = 40;
    private static final int INNER_CIRCLE_COLOR = UIUtil.getColor(R.color.pc_setting_seek_inner_circle);
    private static final int OUTER_CIRCLE_COLOR = UIUtil.getColor(R.color.pc_setting_seek_outer_circle);
    private static final int PROGRESS_BACKGROUND_BORDER_COLOR = 0xFFF5F5F5;
    private int progressColor = UIUtil.getColor(R.color.pc_setting_seek_progress);
    private int circleChoiceColor = UIUtil.getColor(R.color.pc_setting_seek_item);

    /**
     * Read as integers from the styled attributes and multiplied by a.super_() when drawing.
     */
    private float paddingLeft;
    private float paddingRight;

    /**
     * Upper bound on a label's width, passed through b.a before use. A longer label is wrapped
     * within this width.
     */
    private int maxTextWidth = 246;

    private final Paint paint = new Paint();
    private final TextPaint textPaint = new TextPaint();

    /**
     * setStr must be called before the first draw. The drawing loop indexes labels up to
     * progressStep, which is 4 by default, and this empty default array has no such entries.
     */
    private String[] labels = new String[0];
    /**
     * Number of intervals between markers, kept equal to the label count minus one.
     */
    private int progressStep = 4;

    public BBSeekBar(Context context) {
        this(context, null, 0);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BBSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BBSeekBar);
            paddingLeft = array.getInt(R.styleable.BBSeekBar_paddingLeft, 0);
            paddingRight = array.getInt(R.styleable.BBSeekBar_paddingRight, 0);
            array.recycle();
        }
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
    }

    private void onDrawProgress(Canvas canvas) {
        float width = getWidth();
        int progress = getProgress();

        float left = a.super_() * paddingLeft;
        float right = width - a.super_() * paddingRight;

        float roundMargin = a.super_() * 60;
        float roundLeft = left + roundMargin;
        // Worked example with a.super_() equal to 1, width 1000 and zero padding: roundLeft is 60
        // and roundStep is (1000 - 0 - 120) / 4 = 220. Progress 2 therefore fills to 500, and
        // progress 4 gives 940 plus 60, reaching the right edge at 1000.
        float roundStep = (right - left - roundMargin * 2) / progressStep;
        float step = roundLeft + roundStep * progress;
        // on the last step the filled bar reaches the right edge
        if (progress == progressStep) step += roundMargin;

        float strokeWidth = a.super_() * 2;

        float progressTop = a.super_() * PROGRESS_MARGIN_TOP;
        float progressBottom = progressTop + a.super_() * PROGRESS_HEIGHT;
        float progressRadius = a.super_() * PROGRESS_RADIUS;
        paint.setColor(PROGRESS_BACKGROUND_BORDER_COLOR);
        // The background is drawn first, and the fill is inset by strokeWidth so that a border of
        // background colour stays visible around it.
        canvas.drawRoundRect(new RectF(left, progressTop, right, progressBottom),
                progressRadius, progressRadius, paint);
        paint.setColor(progressColor);
        // At progress 0, the fill still spans from the left inset to just before the first marker.
        canvas.drawRoundRect(new RectF(left + strokeWidth, progressTop + strokeWidth, step - strokeWidth, progressBottom - strokeWidth),
                progressRadius, progressRadius - strokeWidth, paint);

        float innerRoundTop = a.super_() * 41;
        float innerRoundRadius = a.super_() * INNER_ROUND_RADIUS;
        // Truncated to an int, then used both as the outer circle's centre y and, less the stroke,
        // as its radius, which places the circle's top near the top of the view.
        float outerRoundRadius = (int) (a.super_() * OUTER_ROUND_RADIUS);
        float textTop = a.super_() * TEXT_MARGIN_TOP;
        float textSize = a.super_() * TEXT_SIZE;
        int maxTextWidth = b.a(this.maxTextWidth);
        // The inclusive bound draws progressStep + 1 markers and labels, one per entry in labels.
        for (int i = 0; i <= progressStep; i++) {
            textPaint.setTextSize(textSize);
            // The current step's label gets the focus colour and fake bold text; all other labels
            // are grey and regular.
            textPaint.setColor(progress != i ? 0XFFC0C0C0 : getResources().getColor(R.color.pc_comm_text_focus));
            textPaint.setFakeBoldText(progress == i);
            int textWidth = b.native_(textPaint.measureText(labels[i], 0, labels[i].length()));
            textWidth = Math.min(textWidth, maxTextWidth);

            float x = roundLeft + roundStep * i;
            float textLeft = x - textWidth / 2f;
            float textRight = textLeft + textWidth;
            // Both sides are clamped. For example, with width 1000, x = 940 and a label
            // 200 wide, textLeft moves from 840 to 800.
            if (textRight > width) textLeft = width - textWidth;
            if (textLeft < 0) textLeft = 0;
            // save and restore keep the translation from shifting the circles drawn after the
            // label.
            canvas.save();
            canvas.translate(textLeft, textTop);
            // Wrapping at textWidth breaks a capped label onto more lines, centred, with a line
            // spacing multiplier of 1 and no extra spacing.
            new StaticLayout(labels[i], textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true).draw(canvas);
            canvas.restore();

            // The current step gets an outer ring with an inner dot, and passed steps get a solid
            // dot in circleChoiceColor. Later steps get a hollow dot: a background-coloured disc
            // covered by a smaller white one.
            if (i == progress) {
                paint.setColor(OUTER_CIRCLE_COLOR);
                canvas.drawCircle(x, outerRoundRadius, outerRoundRadius - strokeWidth, paint);
                paint.setColor(INNER_CIRCLE_COLOR);
                canvas.drawCircle(x, innerRoundTop, innerRoundRadius, paint);
            } else if (i < progress) {
                paint.setColor(circleChoiceColor);
                canvas.drawCircle(x, innerRoundTop, innerRoundRadius, paint);
            } else {
                paint.setColor(PROGRESS_BACKGROUND_BORDER_COLOR);
                canvas.drawCircle(x, innerRoundTop, innerRoundRadius, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, innerRoundTop, innerRoundRadius - strokeWidth, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        onDrawProgress(canvas);
        // The custom track is painted first, so whatever the parent draws appears on top of it.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The sound plays only on ACTION_DOWN, giving one click per press rather than one per
            // move event.
            BBSoundUtil.get().playClickSound();
        }
        // Still delegating to the parent means dragging and tapping continue to change the
        // progress.
        return super.onTouchEvent(event);
    }

    /**
     * The colour setters do not call invalidate, so a new colour appears on the next redraw.
     */
    public void setCircleChoiceColor(int color) {
        this.circleChoiceColor = color;
    }

    public void setMaxTextWidth(int maxWidth) {
        this.maxTextWidth = maxWidth;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setStr(String[] str) {
        this.labels = str != null ? str : new String[]{""};
        // Example: three labels give progressStep 2, so the maximum is 2 and progress takes the
        // values 0, 1 or 2.
        progressStep = str != null ? str.length - 1 : 0;
        setMax(progressStep);
    }
}
