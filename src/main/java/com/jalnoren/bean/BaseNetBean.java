/*
 * Server reply that carries its results as a list in data, with status checking taken from
 * BaseRespBean.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 带数据列表的服务器应答：status "1" 为成功，data 为结果列表
 */
public class BaseNetBean<T> extends BaseRespBean {

    public List<T> data;
}
