/*
 * Builds the analytics row for an app opened from a web page, using the row format of
 * GameBusAnalysis.list with its own event name.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.OpenAppBean;

import java.util.List;

/**
 * 网页中打开推荐应用的统计事件
 */
public class BaseWebViewAnalysis {

    public static List<String[]> getBaseWebViewAnalysisList(OpenAppBean openAppBean) {
        return GameBusAnalysis.list("web_view_open_app", openAppBean);
    }
}
