/*
 * RadioButton whose size comes from custom XML attributes multiplied by
 * App.getPhoneConf().getUnitSize(). The constructor reads the left icon, text size, icon size,
 * height and paddings once and keeps the scaled results. onMeasure then forces the scaled height
 * and attaches the sized icon on the left.
 */
package com.jalnoren.plugin.googleparentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleparentcenter.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UIUtil;

public class BBRadioButton extends RadioButton {

	private int picLeftId;
	private int picSize;
	private int buttonHeight;
	private int scaledHeight;
	private int paddingLeft;
	private int paddingTop;
	private int paddingBottom;
	private int textSize;

	private Drawable picDrawable;

	public BBRadioButton(Context context) {
		this(context, null);
	}

	public BBRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet atts) {

		float scaled = App.getPhoneConf().getUnitSize();

		TypedArray a = context.obtainStyledAttributes(atts,
				R.styleable.BBRadioButton);

		// Each lookup falls back to the field's current value, which is 0 for any attribute absent
		// from the XML.
		picLeftId = a.getResourceId(R.styleable.BBRadioButton_picLeft,
				picLeftId);

		textSize = a.getInt(R.styleable.BBRadioButton_tSize,
				textSize);

		picSize = a.getInt(R.styleable.BBRadioButton_picSize, picSize);

		buttonHeight = a.getInt(R.styleable.BBRadioButton_rbHeight,
				buttonHeight);

		paddingLeft = a.getInt(R.styleable.BBRadioButton_paddingleft,
				paddingLeft);
		paddingTop = a.getInt(R.styleable.BBRadioButton_paddingtop, paddingTop);

		paddingBottom = a.getInt(R.styleable.BBRadioButton_paddingbottom,
				paddingBottom);
		a.recycle();

		// If rbHeight is absent this stays 0, and onMeasure then keeps the normally measured
		// height.
		scaledHeight = (int) (buttonHeight * scaled);

		picDrawable = UIUtil.getDrawable(picLeftId);
		// Example: picSize 40 with a factor of 2 gives newSize 80, so the icon is 80 by 80
		// whatever its intrinsic size.
		int newSize = (int) (picSize * scaled);
		picDrawable.setBounds(0, 0, newSize, newSize);

		// 国内版或中文环境使用固定字号
        if (!ApkUtil.isInternationalApp()
            || "zh".equals(UIUtil.getLanguage())
            || "zht".equals(UIUtil.getLanguage())) {
			// Replaces any tSize with 38 unless the international build runs in a language other
			// than zh or zht.
			textSize = 38;
		}

		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scaled);

		setPadding((int) (paddingLeft * scaled), (int) (paddingTop * scaled),
				(int) (scaled * 33), (int) (paddingBottom * scaled));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (scaledHeight > 0) {
			setMeasuredDimension(getMeasuredWidth(), scaledHeight);
		}
		// setCompoundDrawables uses the bounds fixed in initAttributes, not the drawable's
		// intrinsic ones.
		setCompoundDrawables(picDrawable, null, null, null);
	}
}
