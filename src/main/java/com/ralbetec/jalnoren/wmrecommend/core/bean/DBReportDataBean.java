package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One stats row kept in the database until it is reported: its id and the report as JSON. */
public class DBReportDataBean {
    public long id;
    public String data;

    public String getData() { return data; }
}
