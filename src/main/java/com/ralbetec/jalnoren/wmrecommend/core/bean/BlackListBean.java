package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A shown app on a place's black list: its identifier and how many more times it may be shown. */
public class BlackListBean {
    public String ident;
    public int showNum;

    public static BlackListBean create(RecommendsBean bean) {
        BlackListBean item = new BlackListBean();
        item.ident = bean.getIdentifier();
        item.showNum = Math.max(bean.getShowTimes(), 1) - 1;
        return item;
    }

    public String getIdent() { return ident; }
    public boolean showNumIsDepleted() { return showNum <= 0; }
    public void reduceShowNum() { if (showNum > 0) showNum--; }
}
