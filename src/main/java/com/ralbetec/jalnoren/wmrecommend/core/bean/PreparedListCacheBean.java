package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/** The apps prepared for one place (type = place id), ready to be shown. */
public class PreparedListCacheBean {
    public int type;
    public List<RecommendsBean> preparedList;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<RecommendsBean> getPreparedList() { return preparedList; }
    public void setPreparedList(List<RecommendsBean> preparedList) { this.preparedList = preparedList; }
}
