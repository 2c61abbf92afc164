/*
 * createPayMethodData builds a PayMethodData from a module ID, which is the type pay accepts. Pay,
 * the SKU lookup and the async purchase query deliver results to RxJava 1 Observers.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * 游戏内购支付插件（模块 "GamePay"）
 */
public interface IPay {

    PayMethodData createPayMethodData(String moduleID);

    void pay(PayMethodData data, Observer<String> observer);

    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> query);

    void getSkuDetails(List<String> moduleIDList, Observer<List<SkuDetailBean>> observer);
}
