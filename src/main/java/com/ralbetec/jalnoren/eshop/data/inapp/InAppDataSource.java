package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * 商城的商品列表（商品服务器）
 */
public interface InAppDataSource {

    /** 取商品列表；已取到过且不强制刷新时用缓存，失败时回调 null */
    void getInAppGoods(Function1<InAppProductBean, Void> callback, boolean isForceRefresh);
}
