package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;

/**
 * 调试页：init 里 addWidget 加入控件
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
