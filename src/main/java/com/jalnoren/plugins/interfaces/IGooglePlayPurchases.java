/*
 * Results of pay, the SKU lookup and the async purchase query arrive on RxJava 1 Observers.
 * queryPurchases returns its list directly, and two boolean checks report the no-ad and unlock-all
 * states.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * 谷歌内购插件（模块 "GooglePlayPurchases"）
 */
public interface IGooglePlayPurchases {

    void pay(PayMethodData data, Observer<String> observer);

    void getSkuDetails(List<String> skuList, Observer<List<SkuDetailBean>> observer);

    boolean isNoAd();

    boolean isUnlockAll();

    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> observer);
}
