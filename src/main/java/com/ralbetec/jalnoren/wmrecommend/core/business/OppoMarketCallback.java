/*
 * Opens the OPPO market for a stored URI once a silent-download request ends, adding the returned
 * token to the URI on success.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * 说明：oppo静默下载回调，打开oppo市场
 */
public class OppoMarketCallback implements IRequestSilentDownloadCallback {
    public final Uri uri;

    public OppoMarketCallback(ProviderHolder providerHolder, Uri uri) {
        this.uri = uri;
    }

    @Override
    public void requestIng() {

    }

    @Override
    public void success(String response) {
        //追加请求成功后的token值
        WMRLog.i("WMR_跳转市场", "oppo静默下载 success:" + response);
        // The token is joined with "&", so the URI is expected to carry a query already: base?a=1
        // with reply " t9 " gives base?a=1&token=t9, and an empty reply keeps the URI unchanged.
        Uri finalUri = !TextUtils.isEmpty(response) ? Uri.parse(uri.toString() + "&token=" + response.trim()) : uri;
        WMRMarketUtil.openOppoMarket(finalUri, BlackListUtil.getContext2());
    }

    @Override
    public void fail(String msg) {
        WMRLog.i("WMR_跳转市场", "oppo静默下载 失败");
        WMRMarketUtil.openOppoMarket(uri, BlackListUtil.getContext2());
    }
}
