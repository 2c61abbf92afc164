package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One stats report for the stats server: which app on which place, from which app, and what happened. */
public class ReportDataBean {
    public int sourceAppID;
    public int appID;
    public int placeID;
    public String appKey;
    public String statsKey;
    public int exposure;
    public int click;
    public StatsBean stats;
    public long time;

    public int getSourceAppID() { return sourceAppID; }
    public void setSourceAppID(int sourceAppID) { this.sourceAppID = sourceAppID; }
}
