package com.jalnoren.bean;

import java.util.List;

/**
 * 打开（推荐）应用的信息：游戏以 JSON 传入（appKey 为包名）
 */
public class OpenAppBean {

    /** 包名 */
    public String appKey;
    public String appName;
    /** 下载或落地页地址 */
    public String url;
    public String type;
    public String adType;
    /** 使用移动流量时也打开市场 */
    public boolean isNetUseTrafficToOpenMarket;
    /** 打开应用时要记录的统计事件（每条为 AiolosAnalytics.recordEvent 的参数） */
    public List<String[]> analysisBeanList;
}
