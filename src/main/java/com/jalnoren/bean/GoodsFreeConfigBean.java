/*
 * Plain mutable holder for one goods item's free-period settings. Nothing here checks that
 * startDate precedes endDate or that userTag holds one of the documented values, so readers must
 * cope with any stored number.
 */
package com.jalnoren.bean;

/**
 * 商品的限时免费配置：免费类型、起止时间（毫秒）、适用用户（0 全部，1 非会员，2 会员）
 */
public class GoodsFreeConfigBean {

    private int freeType;
    private long startDate;
    private long endDate;
    private int userTag;
    /**
     * Stored and returned as an unparsed string; this class never reads its contents.
     */
    private String freeConfig;

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public String getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
    }
}
