/*
 * A plain button control that adds nothing beyond ButtonWidget.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * 调试页上的按钮
 */
public abstract class WidgetButton extends ButtonWidget {

    public WidgetButton(String text) {
        super(text);
    }
}
