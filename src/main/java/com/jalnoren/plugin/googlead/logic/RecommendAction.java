package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.bean.WeMediaCallbackInfo;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.Map;

/**
 * The click flow of one recommended app of the GoogleAd places. A download (4) waits for the game's answer
 * (its place-7 event: confirm or cancel); every other action runs as WeMediaClickCallback runs it.
 */
public class RecommendAction {
    private final WeMediaClickCallback clickCallback = new WeMediaClickCallback();
    private Runnable next;
    private Runnable cancel;

    public void actionState(int state, Map<String, String> map, Runnable next, Runnable cancel) {
        if (state != 4) {
            clickCallback.actionState(state, map, next, cancel);
            return;
        }
        this.next = next;
        this.cancel = cancel;
        String appKey = map == null ? null : map.get("appKey");
        GlobalPlatformCallbackManager.get().postWeMediaInfo(JsonUtil.toJson(new WeMediaCallbackInfo(appKey, state)));
    }

    public void onConfirm() {
        Runnable action = next;
        next = null;
        cancel = null;
        if (action != null) {
            action.run();
        }
    }

    public void onCancel() {
        Runnable action = cancel;
        next = null;
        cancel = null;
        if (action != null) {
            action.run();
        }
    }
}
