/*
 * Handles the reply to a silent-download request for one package: a non-empty reply is treated as
 * a URL and opened with a view intent, while an empty reply, a failed launch or a failed request
 * opens the package in the Huawei market instead.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * 说明：华为静默下载回调，成功时跳转返回的链接，否则打开华为市场
 */
public class HuaweiMarketCallback implements IRequestSilentDownloadCallback {

    /**
     * 包名
     */
    public final String packageName;

    public HuaweiMarketCallback(SingletonHolder singletonHolder, String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void requestIng() {
    }

    @Override
    public void success(String response) {
        if (!TextUtils.isEmpty(response)) {
            final String url = response;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Needed when the starting context is not an Activity, since Android then requires
                // the activity to start in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BlackListUtil.getContext2().startActivity(intent);
                // Returning here skips the market fallback; an exception from parsing or starting
                // the intent falls through to it instead.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WMRMarketUtil.openHuaweiMarket(packageName, BlackListUtil.getContext2());
    }

    @Override
    public void fail(String msg) {
        WMRMarketUtil.openHuaweiMarket(packageName, BlackListUtil.getContext2());
    }

}
