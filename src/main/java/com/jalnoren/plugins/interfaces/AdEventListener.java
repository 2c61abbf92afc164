/*
 * All three defaults are empty, so implementers override only the events they need.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 广告展示事件：展示、点击、关闭
 */
public interface AdEventListener {
    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
