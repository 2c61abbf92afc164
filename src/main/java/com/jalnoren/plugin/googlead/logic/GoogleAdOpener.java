/*
 * Opens an ad link through one shared instance. openAd drops the call when ApkUtil.clickLock
 * rejects the current time or the network is down. Otherwise it sends type "1" to the external
 * browser and every other type to the in-app web view activity.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class GoogleAdOpener {

    /**
     * The instance is built the first time getInstance touches Holder, and class initialization
     * does the locking.
     */
    private static class Holder{
        private static final GoogleAdOpener instance=new GoogleAdOpener();
    }

    public static synchronized GoogleAdOpener getInstance() {
        return Holder.instance;
    }

    private GoogleAdOpener() {

    }

    public void openAd(String advId, String url, String ApkUrl, String pkName, String type, boolean isDisplayHead, boolean isAudience) {
        long curTime = System.currentTimeMillis();
        boolean clickLock = ApkUtil.clickLock(curTime);
        if (clickLock) {
            return;
        }
        // The time is recorded before the network check, so an offline attempt is still stored as
        // the last click time.
        App.get().lastTime = curTime;
        boolean networkIsActive = NetUtil.isNetActive();
        if (!networkIsActive) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        if ("1".equals(type)) {
            ApkUtil.openBrowser(url, 0);
        } else {
            // Without audience, the web view gets an empty ad id. The head flag is inverted on the
            // way in.
            if (!isAudience) {
                advId = "";
            }
            BaseUnifyWebViewActivity.toActivity(App.get().mainActivity,!isDisplayHead, url,advId);
        }
    }


    public String getAdUrl(String url) {
        return "";
    }
}
