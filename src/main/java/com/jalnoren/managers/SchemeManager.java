/*
 * Stores the part of a launch link after :// in shared preferences under SCHEME_URL_PARAMS. On
 * entering the welcome scene, any stored value is sent to the game. Sending does not remove the
 * stored value.
 */
package com.jalnoren.managers;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Scheme 链接启动
 */
public class SchemeManager {

    private static final SchemeManager instance = new SchemeManager();

    public static SchemeManager get() {
        return instance;
    }

    /**
     * 进入欢迎页：有待处理的链接参数时告诉游戏（参数仍由游戏经 getSchemeUrlParams 取走；回调名同方法名）
     */
    public void onWelcomeScene() {
        String params = SpUtil.getString("SCHEME_URL_PARAMS", "");
        if (!TextUtils.isEmpty(params)) {
            com.jalnoren.utils.GameCallbackManager.gameCallback("onWelcomeScene", "RESULT", params);
        }
    }

    /**
     * 开屏页由链接直接启动时，记录链接参数（同 SchemeActivity）
     */
    public void startSplashAct(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getDataString())) {
            return;
        }
        String url = intent.getDataString();
        String params = url.substring(url.indexOf("://") + 3);
        try {
            params = URLDecoder.decode(params, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        SpUtil.putString("SCHEME_URL_PARAMS", params);
    }
}
