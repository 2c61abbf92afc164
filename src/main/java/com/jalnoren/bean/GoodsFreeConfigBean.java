package com.jalnoren.bean;

/**
 * 商品的限时免费配置：免费类型、起止时间（毫秒）、适用用户（0 全部，1 非会员，2 会员）
 */
public class GoodsFreeConfigBean {

    private int freeType;
    private long startTime;
    private long endTime;
    private int userTag;

    public int getFreeType() {
        return freeType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getUserTag() {
        return userTag;
    }
}
