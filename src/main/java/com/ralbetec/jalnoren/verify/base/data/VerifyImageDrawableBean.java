/*
 * Normal background on each new answer set, selected once a cell is accepted.
 */
package com.ralbetec.jalnoren.verify.base.data;

/**
 * 图片题答案底图：选中与未选中
 */
public class VerifyImageDrawableBean {
    public int resBgSelected;
    public int resBgNormal;
}
