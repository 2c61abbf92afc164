package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

/** The body of a silent download request: market, calling package, app to install. */
public class RequestSilentDownloadBean {
    public String marketCode;
    public String callerPkgName;
    public int installAppID;
    public String installpkgName;

    public void setMarketCode(String marketCode) { this.marketCode = marketCode; }
    public void setCallerPkgName(String callerPkgName) { this.callerPkgName = callerPkgName; }
    public void setInstallAppID(int installAppID) { this.installAppID = installAppID; }
    public void setInstallpkgName(String installpkgName) { this.installpkgName = installpkgName; }
}
