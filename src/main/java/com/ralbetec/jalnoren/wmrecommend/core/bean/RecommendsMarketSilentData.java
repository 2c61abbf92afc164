package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A market (market code) that can install an app silently. */
public class RecommendsMarketSilentData {
    public String marketCode;

    public String getMarketCode() { return marketCode == null ? "" : marketCode; }
}
