/*
 * Wraps a click listener and forwards a click only if at least one second has passed since the
 * last forwarded click.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：间隔不足 1 秒的点击被丢弃
 */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_MS = 1000;
    private final View.OnClickListener listener;
    /**
     * Starting at -1000 lets the first click pass, since elapsedRealtime minus it is always at
     * least 1000.
     */
    private long lastClickTime = -LIMIT_MS;

    public OnLimitClickHelper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < LIMIT_MS) {
            return;
        }
        // Only accepted clicks move the mark, so the one-second window counts from the last
        // delivered click.
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
