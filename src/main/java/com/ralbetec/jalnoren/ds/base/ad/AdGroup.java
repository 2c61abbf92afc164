/*
 * One ad group of the debug panel; subclasses supply its buttons as label-to-listener pairs.
 */
package com.ralbetec.jalnoren.ds.base.ad;

import android.view.View;

import java.util.Map;

/**
 * 调试面板的广告组：说明、广告位、标题，以及各操作按钮；unfold 为是否展开
 */
public abstract class AdGroup {

    public final String desc;
    public final int adPosition;
    public final String title;
    /**
     * The only mutable field; the others are fixed when the group is built.
     */
    public boolean unfold;

    public AdGroup(String desc, int adPosition, String title) {
        this.desc = desc;
        this.adPosition = adPosition;
        this.title = title;
    }

    /** 按钮名与点击动作 */
    public abstract Map<String, View.OnClickListener> getButtons();
}
