/*
 * Ad material passed to the code that displays it: one main image string, read and written through
 * a getter and setter.
 */
package com.jalnoren.bean;

/**
 * 自媒体广告素材（给展示方）：主图
 */
public class ADMediaBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
