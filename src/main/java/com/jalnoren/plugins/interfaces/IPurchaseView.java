/*
 * show takes the pay data and one SkuDetailBean, and reports a string result through an RxJava 1
 * Observer.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import rx.Observer;

/**
 * 购买预览界面插件（模块 "PurchaseView"）：展示商品，结果交给观察者
 */
public interface IPurchaseView {

    void show(PayMethodData data, SkuDetailBean skuDetailBean, Observer<String> observer);
}
