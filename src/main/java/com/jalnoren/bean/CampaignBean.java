/*
 * Campaign web page details. The class has setters for its five fields and no getters for any of
 * them.
 */
package com.jalnoren.bean;

/**
 * 活动网页信息
 */
public class CampaignBean {

    private String id;
    private String url;
    private String code;
    private String img;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }
}
