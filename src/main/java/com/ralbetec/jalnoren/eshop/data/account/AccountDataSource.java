/*
 * Account facts the shop reads; AccountDataFactory falls back to not logged in, no purchases and
 * not VIP when no source is registered.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import java.util.List;

/**
 * 商城读取的账号数据（由应用注册）
 */
public interface AccountDataSource {

    boolean isLogin();

    boolean hasPay();

    List<String> getPurchasedList();

    List<String> getPurchasedModule();

    boolean isVip();
}
