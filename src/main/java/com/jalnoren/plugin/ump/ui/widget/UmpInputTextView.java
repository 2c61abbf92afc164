/*
 * Four-digit entry field: a StringBuilder holds the typed characters, and refresh copies each one
 * into its slot TextView and blanks the rest. append stops at four characters and delete stops at
 * zero, so the buffer length stays between 0 and slots.length.
 */
package com.jalnoren.plugin.ump.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.plugin.ump.databinding.UmpLayoutInputTextViewBinding;

/**
 * 四位数字输入框：逐位输入、删除
 */
public class UmpInputTextView extends FrameLayout {

    private final TextView[] slots;
    private final StringBuilder text = new StringBuilder();

    public UmpInputTextView(Context context) {
        this(context, null);
    }

    public UmpInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UmpLayoutInputTextViewBinding binding = UmpLayoutInputTextViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The number of slots sets the capacity used by append and isFull.
        slots = new TextView[]{binding.inputText1, binding.inputText2, binding.inputText3, binding.inputText4};
    }

    /** 输入一位；已满时不收 */
    public void append(int digit) {
        if (text.length() < slots.length) {
            // StringBuilder.append(int) writes the decimal form, so a value from 0 to 9 adds one
            // character.
            text.append(digit);
            refresh();
        }
    }

    public void delete() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            refresh();
        }
    }

    public void clear() {
        // setLength(0) empties the buffer in place before the slots are blanked.
        text.setLength(0);
        refresh();
    }

    public boolean isFull() {
        return text.length() == slots.length;
    }

    public String getText() {
        return text.toString();
    }

    private void refresh() {
        for (int i = 0; i < slots.length; i++) {
            slots[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }
}
