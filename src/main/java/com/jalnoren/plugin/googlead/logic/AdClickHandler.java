/*
 * Handles an ad click. It drops the click when ApkUtil.clickLock rejects the current time and
 * records the time on App for clicks that pass. When offline it shows a network error toast.
 * Otherwise it opens either the browser or the unified web view page on the main activity.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Description：广告点击处理类
 */
public class AdClickHandler {

    private AdClickHandler() {
    }

    public static synchronized AdClickHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 静态内部类持有单例
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        private static final AdClickHandler INSTANCE = new AdClickHandler();
    }

    /**
     * 处理点击打开的情况
     *
     * @param clickUrl      closeByUsered为true时传给网页页面的地址
     * @param packageName   要打开的链接
     * @param appName       未使用
     * @param clickKey      未使用
     * @param skip          为"1"时用浏览器打开
     * @param closeByUser   取反后传给网页页面
     * @param closeByUsered 是否把clickUrl传给网页页面
     */
    public void handleAdClick(String clickUrl, String packageName, String appName, String clickKey, String skip, boolean closeByUser, boolean closeByUsered) {
        long time = System.currentTimeMillis();
        if (ApkUtil.clickLock(time)) {
            //防止广告重复点击
            return;
        }
        // Stored only after the lock check passes, so a rejected click leaves App.lastTime
        // unchanged.
        App.get().lastTime = time;
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        if ("1".equals(skip)) {
            // 用浏览器打开
            ApkUtil.openBrowser(packageName, 0);
        } else {
            // With closeByUsered false the page gets "" even when clickUrl is set; it also
            // receives !closeByUser.
            final String newAdUrl = !closeByUsered ? "" : clickUrl;

            //打开网页页面
            BaseUnifyWebViewActivity.toActivity(App.get().mainActivity, !closeByUser, packageName, newAdUrl);
        }
    }

    /**
     * 当前不做解析
     *
     * @return 空字符串
     */
    public String resolveUrl(final String adUrl) {
        return "";
    }

}
