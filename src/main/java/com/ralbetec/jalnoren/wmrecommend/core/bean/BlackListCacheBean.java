package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/** The black list of one place (type = place id), kept in memory. */
public class BlackListCacheBean {
    public int type;
    public List<BlackListBean> blackList;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<BlackListBean> getBlackList() { return blackList; }
    public void setBlackList(List<BlackListBean> blackList) { this.blackList = blackList; }
}
