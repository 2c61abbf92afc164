/*
 * Builds analytics rows for opened apps. Each public method only picks the event name, and list
 * turns that name and the bean into a one-row list.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内推荐应用（游戏巴士）与推送打开应用的统计事件
 */
public class GameBusAnalysis {

    /**
     * 游戏巴士推荐应用点击
     */
    public static List<String[]> getGameBusAnalysisList(OpenAppBean openAppBean) {
        return list("game_bus_open_app", openAppBean);
    }

    /**
     * 推送打开应用
     */
    public static List<String[]> getPushAnalysisList(OpenAppBean openAppBean) {
        return list("push_open_app", openAppBean);
    }

    static List<String[]> list(String eventName, OpenAppBean openAppBean) {
        List<String[]> list = new ArrayList<>();
        // The row layout is fixed: index 0 is the event name, 1 is appKey and 2 is type. A null
        // openAppBean throws NullPointerException.
        list.add(new String[]{eventName, openAppBean.appKey, openAppBean.type});
        return list;
    }
}
