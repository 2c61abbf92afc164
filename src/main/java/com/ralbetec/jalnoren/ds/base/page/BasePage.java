/*
 * Base of a debug page; subclasses fill its item list by calling addItem from initItems.
 */
package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试页：名称、标题与其中的控件（initItems 里 addItem 加入）
 */
public abstract class BasePage {

    /**
     * The key DebugSystemManager compares to decide whether a new page replaces one it already
     * holds.
     */
    private final String name;
    private final String title;
    /**
     * Filled only through addItem.
     */
    private final List<ButtonWidget> items = new ArrayList<>();

    public BasePage(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public abstract void initItems();

    public void addItem(ButtonWidget widget) {
        items.add(widget);
    }

    public String getName() {
        return name;
    }
}
