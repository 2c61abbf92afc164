/*
 * Response wrapper that adds the AdAllPlacement payload, as data, to the fields inherited from
 * BaseResponseBean.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 广告位配置应答
 */
public class AdPlacementResponse extends BaseResponseBean {
    private AdAllPlacement data;

    public AdAllPlacement getData() {
        return data;
    }

    public void setData(AdAllPlacement data) {
        this.data = data;
    }
}
