/*
 * Three equal-width text cells in a row show value−1, value and value+1; clicking an outer cell
 * moves one step through smoothScroll. Every setter that changes the range, the labels or the
 * value calls refresh, which relabels all three cells. setValue clamps silently. Only smoothScroll
 * reports changes to the listener, and only when the clamped value differs from the old one.
 */
package com.jalnoren.plugin.ump.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数值选择器：显示上一项、当前项、下一项；点相邻项或 smoothScroll 换值，并通知监听
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final TextView previous;
    private final TextView selected;
    private final TextView next;
    private OnValueChangeListener listener;
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        previous = item();
        selected = item();
        next = item();
        previous.setOnClickListener(v -> smoothScroll(false, 1));
        next.setOnClickListener(v -> smoothScroll(true, 1));
    }

    private TextView item() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        // Zero width with weight 1 splits the row into three equal parts.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        refresh();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        refresh();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Only a lower maximum pulls the current value down here; a raised minimum is applied at
        // the next setValue.
        if (value > maxValue) {
            value = maxValue;
        }
        refresh();
    }

    public int getValue() {
        return value;
    }

    /** 设值，不通知监听 */
    public void setValue(int value) {
        // Clamps into minValue..maxValue. With min 0 and max 99, 120 becomes 99 and −5 becomes 0.
        // If min exceeds max, min wins.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        refresh();
    }

    /** 向后（increment）或向前移动 steps 项，并通知监听 */
    public void smoothScroll(boolean increment, int steps) {
        int old = value;
        setValue(value + (increment ? steps : -steps));
        // At either end the clamp keeps the value, so no callback fires. For example, at max a
        // next click calls setValue(max+1), and the value stays max.
        if (old != value && listener != null) {
            listener.onValueChange(this, old, value);
        }
    }

    public void setFadingEdgeEnabled(boolean enabled) {
        // Maps onto this LinearLayout's horizontal fading edge.
        setHorizontalFadingEdgeEnabled(enabled);
    }

    /** 本选择器不画分割线 */
    public void setDividerColor(int color) {
    }

    public void setSelectedTextColor(int color) {
        selected.setTextColor(color);
    }

    public void setSelectedTextSize(float px) {
        // Sizes here and in setTextSize are in pixels, not sp.
        selected.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSelectedTypeface(Typeface typeface) {
        selected.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        previous.setTextColor(color);
        next.setTextColor(color);
    }

    public void setTextSize(float px) {
        previous.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTypeface(Typeface typeface) {
        previous.setTypeface(typeface);
        next.setTypeface(typeface);
    }

    private String label(int index) {
        // A neighbour outside the range shows blank, so at either end one outer cell is empty.
        if (index < minValue || index > maxValue) {
            return "";
        }
        // displayedValues is indexed by the raw value, not by value minus minValue. Values past
        // the end of the array, or any value when no array is set, show as decimal numbers.
        return displayedValues != null && index < displayedValues.length ? displayedValues[index] : String.valueOf(index);
    }

    private void refresh() {
        previous.setText(label(value - 1));
        selected.setText(label(value));
        next.setText(label(value + 1));
    }
}
