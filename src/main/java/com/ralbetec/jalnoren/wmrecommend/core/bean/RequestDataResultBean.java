package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The recommend server's answer to a recommend request. */
public class RequestDataResultBean extends ResultBean<ResultDataBean> {
}
