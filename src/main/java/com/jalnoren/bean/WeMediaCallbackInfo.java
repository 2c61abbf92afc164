package com.jalnoren.bean;

/** What the game is told about a recommended app after a click: its key and the action state. */
public class WeMediaCallbackInfo {
    private final String appKey;
    private final int actionState;

    public WeMediaCallbackInfo(String appKey, int actionState) {
        this.appKey = appKey;
        this.actionState = actionState;
    }

    public String getAppKey() { return appKey; }
    public int getActionState() { return actionState; }
}
