/*
 * A container item that marks each child as grouped while it is built; children added to the list
 * later are not marked. By default there is no master switch: isSelected returns null and
 * onSelectedChange refuses every change. Subclasses override both to add one.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;

import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.GroupLayout;

import java.util.List;

/**
 * 一组设置项，可带一个总开关（isSelected 为 null 时没有）
 */
public class GroupWidget extends BaseWidget {

    private final List<BaseWidget> widgets;

    public GroupWidget(int iconResId, int titleResId, int desResId, List<BaseWidget> widgets) {
        super(iconResId, titleResId, desResId);
        this.widgets = widgets;
        for (BaseWidget widget : widgets) {
            widget.setAddToGroup(true);
        }
    }

    public List<BaseWidget> getWidgets() {
        return widgets;
    }

    public Boolean isSelected() {
        return null;
    }

    public boolean onSelectedChange(boolean isSelected) {
        return false;
    }

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new GroupLayout(context, this);
    }
}
