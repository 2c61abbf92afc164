/*
 * Event with an int action code and string values stored by key; TAG names the channel it is
 * posted on. getStringValue returns null for a key that was never set, and setting a key again
 * replaces its value.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用动作事件：经 RxBus 在 TAG 频道上发出，带动作码和字符串参数
 */
public class CommonActionRxBean {

    public static final String TAG = "CommonActionRxBean";

    private int action;
    private final Map<String, String> stringValues = new HashMap<>();

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getStringValue(String key) {
        return stringValues.get(key);
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }
}
