/*
 * A radio button whose icon size, text size, padding and height come from custom attributes, each
 * multiplied by AutoLayout.getScale() so they are given in design units. init reads the
 * attributes, sets a left picture and a right red-hint drawable as compound drawables, and decodes
 * a message bitmap. refreshView reruns init with the stored context and attributes. setShowMessage
 * turns on drawing of that bitmap in onDraw and starts a one-second animation whose current value
 * resizes the bitmap on every frame.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.superdo.magina.autolayout.AutoLayout;

@SuppressLint("AppCompatCustomView")
public class BBRadioButton extends RadioButton {


    /**
     * Kept, with attrs, so refreshView can call init again with the same inputs.
     */
    private Context mContext;
    private AttributeSet attrs;
    private int idPicLeft;
    private int tSize;
    private int picSize;
    private int height;
    private int mHeight;
    private int paddingleft;
    private int paddingbottom;
    private int paddingtop;
    private Drawable leftPic;

    private int idRedHint;
    private int hintSize;
    private Drawable redHint;
    private int rtIcon;


    /**
     * 未读消息 画笔
     */
    private Paint mPaint;
    /**
     * 原图大小
     */
    private Rect mSrc;
    /**
     * 显示区域
     */
    private Rect mDst;
    /**
     * 位图
     */
    private Bitmap mBitmap;
    private boolean showHint;
    private boolean showMessage;

    /**
     * Scale factor applied to the message bitmap's width and height; at 1.0 the bitmap is drawn at
     * full size.
     */
    float animaValue = 1.0f;

    public BBRadioButton(Context context) {
        this(context, null);
    }

    public BBRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.attrs = attrs;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float scale = AutoLayout.getScale();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BBRadioButton);
        // An unset attribute falls back to the field's current value, which is 0 on the first init
        // and the previous value on refreshView.
        idPicLeft = typedArray.getResourceId(R.styleable.BBRadioButton_picLeft, idPicLeft);
        tSize = typedArray.getInt(R.styleable.BBRadioButton_tSize, tSize);
        picSize = typedArray.getInt(R.styleable.BBRadioButton_picSize, picSize);
        height = typedArray.getInt(R.styleable.BBRadioButton_rbHeight, height);
        paddingleft = typedArray.getInt(R.styleable.BBRadioButton_paddingleft, paddingleft);
        paddingtop = typedArray.getInt(R.styleable.BBRadioButton_paddingtop, paddingtop);
        paddingbottom = typedArray.getInt(R.styleable.BBRadioButton_paddingbottom, paddingbottom);
        // Defaults to pc_icon_message when rtIcon is not given.
        rtIcon = typedArray.getResourceId(R.styleable.BBRadioButton_rtIcon, R.drawable.pc_icon_message);
        mHeight = (int) (height * scale);

        // Loaded through ActivityHelper.getContext() rather than the view's context; idPicLeft
        // must name a real drawable, because setBounds is called on the result directly.
        leftPic = ContextCompat.getDrawable(ActivityHelper.getContext(), idPicLeft);
        leftPic.setBounds(0, 0, (int) (picSize * scale), (int) (picSize * scale));

        idRedHint = typedArray.getResourceId(R.styleable.BBRadioButton_redHint, idRedHint);
        hintSize = typedArray.getInt(R.styleable.BBRadioButton_hintSize, hintSize);
        typedArray.recycle();

        redHint = ContextCompat.getDrawable(ActivityHelper.getContext(), idRedHint);
        // Bounds reach mostly up and left of the origin: with hintSize 30 and scale 1 they are
        // (-30, -30, 10, 10), a 40-pixel square pulled toward the text.
        redHint.setBounds(-(int) (hintSize * scale), -(int) (hintSize * scale), (int) (hintSize * scale / 3), (int) (hintSize * scale / 3));

        setCompoundDrawables(leftPic, null, redHint, null);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize * scale);
        setPadding((int) (paddingleft * scale), (int) (paddingtop * scale), 0, (int) (paddingbottom * scale));
        mBitmap = BitmapFactory.decodeResource(getResources(), rtIcon);
        mPaint = new Paint();
        mSrc = new Rect();
        mDst = new Rect();
    }

    public boolean getShowMessage() {
        return showMessage;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMessage) {
            mPaint.setStyle(Paint.Style.FILL);
            mSrc.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            // The bitmap is anchored at the scaled bottom-left point (80, 88) and grows up and to
            // the right. At scale 1 and animaValue 1 it fills (80, 38) to (140, 88); at 0.5 it
            // shrinks to (80, 63) to (110, 88).
            int left = (int) (80 * AutoLayout.getScale());
            int bottom = (int) (88 * AutoLayout.getScale());
            int top = bottom - (int) (50 * AutoLayout.getScale() * animaValue);
            int right = left + (int) (60 * AutoLayout.getScale() * animaValue);
            mDst.set(left, top, right, bottom);
            canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
        }
    }

    public boolean isShowHint() {
        return showHint;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 这里通过判断mHeight的值，采用默认的宽度，这样可以达到修改高度，而不碰宽度的效果
        if (mHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), mHeight);
        }
        // Every measure pass removes the red hint, so a showHint call lasts only until the next
        // layout.
        hideHint();
    }


    public void showHint() {
        setCompoundDrawables(leftPic, null, redHint, null);
    }

    public void hideHint() {
        setCompoundDrawables(leftPic, null, null, null);
    }

    /**
     * Only records the flag read by isShowHint; it neither adds nor removes the hint drawable.
     */
    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }


    /**
     * Every call restarts the animation, including a call that turns the flag off and stops the
     * bitmap from being drawn.
     */
    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
        startAnimator();
    }

    //开启动画
    public void startAnimator() {
        // The factor dips to 0.5, overshoots to 1.3 and settles at 1.0 over 1000 ms, making a
        // pulse. Each update stores the value and invalidates, so onDraw redraws with it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f, 1.3f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animaValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }


    /**
     * Rereads the attributes and recomputes every scaled size, the compound drawables and the
     * bitmap, so a changed AutoLayout scale takes effect.
     */
    public void refreshView() {
        init(mContext, attrs);
    }

}
