/*
 * Mutable holder for an image question's verify type and its title and subtitle resource ids, each
 * 0 until set.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 图片题的标题：验证类型与标题、副标题文字
 */
public class ImageQuestion {

    private int verifyType;
    private int titleRes;
    private int subtitleRes;

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public void setSubtitleRes(int subtitleRes) {
        this.subtitleRes = subtitleRes;
    }
}
