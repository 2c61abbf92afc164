/*
 * A switch control labelled "title: text"; each click passes the negation of getValue to
 * changeSwitch.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * 调试页上的开关：点一下切换到与 getValue 相反的状态
 */
public abstract class WidgetSwitch extends ButtonWidget {

    public WidgetSwitch(String title, String text) {
        super(title + ": " + text);
    }

    public abstract boolean getValue();

    public abstract void changeSwitch(boolean on);

    @Override
    public void onClick() {
        changeSwitch(!getValue());
    }
}
