/*
 * Receives a link intent, stores the decoded text after its scheme separator in preferences under
 * SCHEME_URL_PARAMS, and starts the splash screen only when App has no main activity registered.
 * It always finishes itself immediately, so the stored value is left for other code to read.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @des 中转页
 */
public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = parseSchemeUrl(getIntent());
        // Written even when empty, which overwrites any earlier stored value.
        SpUtil.putString("SCHEME_URL_PARAMS", url);

        if (App.get().mainActivity == null) {
            startActivity(new Intent(SchemeActivity.this, SplashAct.class));
        }

        finish();
    }

    /**
     * @des 解析URL
     */
    private String parseSchemeUrl(Intent intent) {
        String rtnUrl = "";

        if (intent != null) {
            String url = intent.getDataString();
            BBLogUtil.e("SchemeUrl：" + url);
            if (!TextUtils.isEmpty(url)) {
                rtnUrl = url.substring(url.indexOf("://") + 3);
                try {
                    // On a decode error the undecoded remainder is kept and returned.
                    rtnUrl = URLDecoder.decode(rtnUrl, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        return rtnUrl;
    }
}
