package com.ralbetec.jalnoren.eshop.detail.manger;

/**
 * 详情页布局微调（刘海屏等）：默认不调整
 */
public class DetailLayoutManager {

    private static final DetailLayoutManager instance = new DetailLayoutManager();

    private int adjustSize = 0;

    public static DetailLayoutManager getInstance() {
        return instance;
    }

    public boolean isAdjustEnabled() {
        return adjustSize != 0;
    }

    public int getAdjustSize() {
        return adjustSize;
    }

    public void setAdjustSize(int adjustSize) {
        this.adjustSize = adjustSize;
    }
}
