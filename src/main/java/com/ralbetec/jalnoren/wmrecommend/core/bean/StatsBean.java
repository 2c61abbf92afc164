/*
 * Holds the stats of one recommended app as a launch flag and three nested parts, each part null
 * until it is set; ReportDataBean carries it in its stats field.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** What happened to a recommended app, for the stats: launched, what followed a click, download, install. */
public class StatsBean {
    public int launch;
    public AfterClick afterClick;
    public DownloadBean download;
    public InstallBean install;

    /**
     * Four int fields whose values are whatever the caller sets, zero by default.
     */
    public static class AfterClick {
        public int download;
        public int install;
        public int launch;
        public int market;

        public void setDownload(int download) { this.download = download; }
        public void setInstall(int install) { this.install = install; }
        public void setLaunch(int launch) { this.launch = launch; }
        public void setMarket(int market) { this.market = market; }
    }

    /**
     * Inside StatsBean this name means the nested class, not the package's top-level DownloadBean.
     */
    public static class DownloadBean {
        public int success;

        public void setSuccess(int success) { this.success = success; }
    }

    public static class InstallBean {
        public int success;

        public void setSuccess(int success) { this.success = success; }
    }

    public void setLaunch(int launch) { this.launch = launch; }
    public void setAfterClick(AfterClick afterClick) { this.afterClick = afterClick; }
    public void setDownload(DownloadBean download) { this.download = download; }
    public void setInstall(InstallBean install) { this.install = install; }
}
