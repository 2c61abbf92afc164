/*
 * Type, id and path needed to open a mini program.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * 自有广告动作：打开小程序
 */
public class AdOwnApplet {
    public int miniprogramType;
    public String miniprogramID;
    public String miniprogramPath;
}
