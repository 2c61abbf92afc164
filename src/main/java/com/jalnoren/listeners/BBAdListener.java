/*
 * Every callback has an empty default body, so implementers override only the events they need.
 */
package com.jalnoren.listeners;

/**
 * Banner 管理插件的广告回调：加载成功、失败、关闭
 */
public interface BBAdListener {
    default void onLoad() {
    }

    default void onFail(String msg) {
    }

    default void onClose() {
    }
}
