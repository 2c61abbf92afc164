/*
 * Holds, in one shared instance, the debug pages and ad groups that modules add for the debug
 * panel; both add methods are synchronized.
 */
package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.page.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板：各模块加入的调试页（按名称，同名的后加者替换先前的）
 */
public class DebugSystemManager {

    private static final DebugSystemManager instance = new DebugSystemManager();

    private final List<BasePage> pages = new ArrayList<>();
    private final List<com.ralbetec.jalnoren.ds.base.ad.AdGroup> adWidgets = new ArrayList<>();

    public static DebugSystemManager getInstance() {
        return instance;
    }

    /**
     * Matches by getName: a page whose name is already listed replaces the old one at the same
     * position; otherwise the page is appended.
     */
    public synchronized void addPage(BasePage page) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getName().equals(page.getName())) {
                pages.set(i, page);
                return;
            }
        }
        pages.add(page);
    }

    /** 加入广告组（广告调试按钮） */
    public synchronized void addAdWidget(com.ralbetec.jalnoren.ds.base.ad.AdGroup group) {
        // Appended without any check, so the same group can appear more than once.
        adWidgets.add(group);
    }
}
