/*
 * Color resource ids per text role, plus titleDrawColor held as a string rather than an id.
 */
package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * 验证框配色：颜色资源 id；titleDrawColor 非空时标题带圆角底
 */
public class VerifyColorBean {
    public int verifyResultColor;
    public int verifyQuestionColor;
    public int verifyTitleColor;
    public int verifyMultiColor;
    public String titleDrawColor;
}
