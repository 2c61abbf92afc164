package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * 验证框标题：文字资源 id 与字号（-1 为布局默认）
 */
public class VerifyTitleBean {
    public int titleRes;
    public float textSize = -1f;
}
