/*
 * Hands the verify box's show and click events to whichever listener the verify module set, and
 * drops them while none is set. The one shared instance keeps that listener, so setListener must
 * run before any event is recorded.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.verify.base.listener.VerifyShaJiaListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证框行为记录：交给验证模块设置的记录器，未设置时不记录
 */
public class VerifyShaJiaManager {

    private static final VerifyShaJiaManager INSTANCE = new VerifyShaJiaManager();
    private VerifyShaJiaListener listener;

    public static VerifyShaJiaManager get() {
        return INSTANCE;
    }

    public void setListener(VerifyShaJiaListener listener) {
        this.listener = listener;
    }

    /** 验证框展示 */
    public void recordShow(String title) {
        record("家长验证_展示", title, null);
    }

    /** 验证框上的操作（关闭、成功、失败） */
    public void recordClick(String action, String title) {
        record("家长验证_点击", title, action);
    }

    /**
     * Builds the attribute map from the title, adding the action only when it is non-null. It then
     * passes the action as a one-element array, or as an empty array for show events, whose action
     * is null.
     */
    private void record(String eventName, String title, String action) {
        if (listener == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        if (action != null) {
            map.put("action", action);
        }
        listener.recordEvent(eventName, action == null ? new String[0] : new String[]{action}, map);
    }
}
