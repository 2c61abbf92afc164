/*
 * Download listener for a logic: it logs each event with the bean as JSON and, on both success and
 * failure, calls onDownloadFinish then processNext, so the logic is driven the same way whatever
 * the outcome.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

public class RecommendDownloadCallback implements IDownloadCallback {
    public final OperationalLogicBase logic;

    public RecommendDownloadCallback(OperationalLogicBase logic) {
        this.logic = logic;
    }

    @Override
    public void start(RecommendsBean bean) {
        WMRLog.i(logic.getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(bean));
    }

    @Override
    public void success(RecommendsBean bean) {
        WMRLog.i(logic.getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(bean));
        logic.onDownloadFinish();
        logic.processNext();
    }

    @Override
    public void fail(RecommendsBean bean, String errorCode, String errorMsg) {
        WMRLog.i(logic.getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(bean));
        WMRLog.i(logic.getLogTag(), "download fail errorMsg:" + errorMsg);
        WMRLog.i(logic.getLogTag(), "download fail errorCode:" + errorCode);
        // The error code and message are only logged; they do not change what happens next.
        logic.onDownloadFinish();
        logic.processNext();
    }
}
