package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

/** Whether a stats report is on its way, so that only one is sent at a time. */
public class ReportDispatcher {
    public static final ReportDispatcher INSTANCE = new ReportDispatcher();

    public boolean isReporting;

    public static void setRequesting(ReportDispatcher dispatcher, boolean reporting) {
        dispatcher.isReporting = reporting;
    }
}
