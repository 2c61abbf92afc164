/*
 * Plain mutable holder for one contact entry, with a getter and setter for each of its five fields
 * and no validation.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 关于我们的一个联系方式（配置 matrix_GP_PC_contact 的一项）：打开方式 0 邮件，1 浏览器
 */
public class ContactBean {
    private String type;
    private String name;
    private String image;
    /**
     * Stored as given; values other than 0 and 1 are not rejected here.
     */
    private int openType;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
