/*
 * Implements AccountDataSource with fixed login and payment answers, and derives all purchase data
 * from JalnorenPayManager.INSTANCE.queryPurchases(), which each purchase method calls afresh.
 * Callers reach it through a lazily created singleton.
 */
package com.jalnoren.plugin.shop.account;

import android.text.TextUtils;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.JalnorenPayManager;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

import java.util.ArrayList;
import java.util.List;

public class ShopAccountDataSource implements AccountDataSource {

    private static volatile ShopAccountDataSource instance;

    private ShopAccountDataSource() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check stops two threads that both saw null from each creating
     * one.
     */
    public static ShopAccountDataSource getInstance() {
        if (instance == null) {
            synchronized (ShopAccountDataSource.class) {
                if (instance == null) {
                    instance = new ShopAccountDataSource();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean hasPay() {
        return false;
    }

    @Override
    public List<String> getPurchasedList() {
        // A null result yields an empty list; otherwise each purchase adds its SKU, so a SKU
        // bought twice appears twice.
        List<OwnPurchaseBean> purchases = JalnorenPayManager.INSTANCE.queryPurchases();
        if (purchases == null) return new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (OwnPurchaseBean purchase : purchases) {
            list.add(purchase.getSku());
        }
        return list;
    }

    @Override
    public List<String> getPurchasedModule() {
        List<OwnPurchaseBean> purchases = JalnorenPayManager.INSTANCE.queryPurchases();
        if (purchases == null) return new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (OwnPurchaseBean purchase : purchases) {
            // Purchases without module IDs are skipped, and IDs from all purchases are
            // concatenated without removing duplicates.
            if (purchase.getModuleIDList() != null) {
                list.addAll(purchase.getModuleIDList());
            }
        }
        return list;
    }

    @Override
    public boolean isVip() {
        List<OwnPurchaseBean> purchases = JalnorenPayManager.INSTANCE.queryPurchases();
        if (purchases == null) return false;
        for (OwnPurchaseBean purchase : purchases) {
            // TextUtils.equals tolerates a null SKU, so such a purchase simply fails the match.
            if (TextUtils.equals(purchase.getSku(), "unlock_all")) {
                return true;
            }
        }
        return false;
    }
}
