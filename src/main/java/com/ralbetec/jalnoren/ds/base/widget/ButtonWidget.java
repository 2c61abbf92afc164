/*
 * Base of a debug-page control: a fixed label text plus a click action.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * 调试页上的按钮：文字与点击动作
 */
public abstract class ButtonWidget {

    private final String text;

    public ButtonWidget(String text) {
        this.text = text;
    }

    public abstract void onClick();
}
