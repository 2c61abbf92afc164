package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The stats server's answer to a report. */
public class ReportDataResultBean extends ResultBean<ResultDataBean> {
}
