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
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SpUtil.putString("SCHEME_URL_PARAMS", params);
    }
}
