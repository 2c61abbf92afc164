package com.jalnoren.bean;

import java.util.List;

/**
 * 商品信息：sku 及其对应的模块 id
 */
public class SkuDetailBean {

    private List<String> moduleIDList;

    public List<String> getModuleIDList() {
        return moduleIDList;
    }
}
