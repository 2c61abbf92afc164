package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The package name an app has in one market (market code). */
public class RecommendsMarketData {
    public String marketCode;
    public String pkName;

    public String getMarketCode() { return marketCode == null ? "" : marketCode; }
    public String getPkName() { return pkName; }
}
