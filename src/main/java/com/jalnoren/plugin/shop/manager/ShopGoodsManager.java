/*
 * init asks InAppDataFactory's data source once for the in-app goods. It passes false and a
 * callback that only returns null, so nothing is done with the result here.
 */
package com.jalnoren.plugin.shop.manager;

import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;

/**
 * 商城商品：模块初始化后先取一次商品列表，打开商城时直接展示
 */
public class ShopGoodsManager {

    private static final ShopGoodsManager instance = new ShopGoodsManager();

    public static ShopGoodsManager getInstance() {
        return instance;
    }

    public void init() {
        InAppDataFactory.get().create().getInAppGoods(product -> null, false);
    }
}
