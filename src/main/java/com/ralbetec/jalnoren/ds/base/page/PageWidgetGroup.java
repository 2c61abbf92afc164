/*
 * Variant of BasePage whose subclasses implement init and call addWidget; both simply forward to
 * the base methods.
 */
package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;

/**
 * 调试页：控件在 init 里用 addWidget 加入
 */
public abstract class PageWidgetGroup extends BasePage {

    public PageWidgetGroup(String name, String title) {
        super(name, title);
    }

    public abstract void init();

    @Override
    public void initItems() {
        init();
    }

    public void addWidget(ButtonWidget widget) {
        addItem(widget);
    }
}
