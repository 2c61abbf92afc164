package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The server's answer to a silent download (market link) request. */
public class RequestSilentDownloadResultBean extends ResultBean<SilentDownloadData> {
}
