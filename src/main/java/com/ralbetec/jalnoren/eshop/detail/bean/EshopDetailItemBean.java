/*
 * Holds one entry of a goods detail list (an image, an optional video path and a goods ID), and
 * works out the entry kind from the video path each time it is read.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;

public class EshopDetailItemBean {

    private String image;
    private String videoPath;
    private int itemType;
    private String goodsId;

    public EshopDetailItemBean() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    /**
     * The stored itemType field is not consulted: a null or empty videoPath gives TYPE_IMAGE and
     * any other value gives TYPE_VIDEO, so setItemType and the constructor's itemType do not
     * change what this returns.
     */
    public int getItemType() {
        // 类型由是否有视频地址决定
        return TextUtils.isEmpty(videoPath) ? ItemType.TYPE_IMAGE : ItemType.TYPE_VIDEO;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @IntDef({ItemType.TYPE_IMAGE, ItemType.TYPE_VIDEO})
    public @interface ItemType {
        int TYPE_IMAGE = 0;
        int TYPE_VIDEO = 1;
    }

    public EshopDetailItemBean(String image, String videoPath, int itemType, String goodsId) {
        this.image = image;
        this.videoPath = videoPath;
        this.itemType = itemType;
        this.goodsId = goodsId;
    }
}
