/*
 * Receives the outcome of a button download and only logs it: completion writes one line, and
 * failure writes three, naming the failure and then giving the error message and the error code.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;

/**
 * 说明：按钮下载回调
 */
public class ButtonDownloadCallback implements DownloadListener2 {


    public ButtonDownloadCallback(PlaceRepository placeRepository) {
    }

    @Override
    public void onDownloadComplete() {
        WMRLog.i("WMR_位置相关信息", "按钮下载完成");
    }

    @Override
    public void onDownloadFail(String errorCode, String errorMsg) {
        WMRLog.i("WMR_位置相关信息", "按钮下载失败");
        WMRLog.i("WMR_位置相关信息", "download fail errorMsg:" + errorMsg);
        WMRLog.i("WMR_位置相关信息", "download fail errorCode:" + errorCode);
    }
}
