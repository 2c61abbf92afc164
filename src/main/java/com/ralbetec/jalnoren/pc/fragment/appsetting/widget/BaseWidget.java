/*
 * Describes one item on the simple settings page: resource ids fixed at construction plus three
 * flags set afterwards. Subclasses supply getCustomView, the card that renders the item, and may
 * override enable to drop the item. GroupWidget sets addToGroup on each child it receives.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;

import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;

/**
 * 简单设置页的一项：图标、标题、描述（资源 id，-1 表示没有），是否会员专享、描述是否收进提示图标、
 * 是否放在组里；getCustomView 造出它的卡片
 */
public abstract class BaseWidget {

    private final int iconResId;
    private final int titleResId;
    private final int desResId;
    private boolean forVip;
    private boolean hideDes;
    private boolean addToGroup;

    public BaseWidget(int iconResId, int titleResId, int desResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.desResId = desResId;
    }

    public abstract BaseCustomLayout getCustomView(Context context);

    /** 不显示的项不加进页面 */
    public boolean enable() {
        return true;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDesResId() {
        return desResId;
    }

    public String getTitle() {
        // An id of -1 means none, so null is returned without a lookup; other ids resolve through
        // the application context rather than the caller's. getDes follows the same rule.
        return titleResId == -1 ? null : ActivityHelper.getAppContext().getString(titleResId);
    }

    public String getDes() {
        return desResId == -1 ? null : ActivityHelper.getAppContext().getString(desResId);
    }

    public boolean getForVip() {
        return forVip;
    }

    public void setForVip(boolean forVip) {
        this.forVip = forVip;
    }

    public boolean isHideDes() {
        return hideDes;
    }

    public void setHideDes(boolean hideDes) {
        this.hideDes = hideDes;
    }

    public boolean isAddToGroup() {
        return addToGroup;
    }

    public void setAddToGroup(boolean addToGroup) {
        this.addToGroup = addToGroup;
    }
}
