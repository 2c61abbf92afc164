package com.ralbetec.jalnoren.account.base.bean;

import java.util.List;

/**
 * 已购的会员商品：商品解锁的模块 id
 */
public class InAppOrderBean {
    private List<String> moduleIDList;

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }
}
