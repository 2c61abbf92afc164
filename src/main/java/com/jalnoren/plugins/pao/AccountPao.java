/*
 * Static facade. plugin() looks the module up through BasePao.getPlugin on every call and returns
 * null when it is missing or is not an IAccount. Every method checks for that null before
 * delegating.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

/**
 * 账号模块（"Account"）：模块不存在时，登录、注销、订单同步什么也不做，
 * 已购订单取账号 SDK 保存的订单，商品列表为空
 */
public class AccountPao extends BasePao {

    public interface IAccount {
        void showGameLogin();

        void showLogout();

        void sysInAppOrder(String data);

        String getVipGoodsListJson();

        String getInAppGoodsInfoListJson();
    }

    private static IAccount plugin() {
        Object module = getPlugin("Account");
        return module instanceof IAccount ? (IAccount) module : null;
    }

    public static void showGameLogin() {
        // plugin() runs twice here: once for the check and once for the call.
        if (plugin() != null) {
            plugin().showGameLogin();
        }
    }

    public static void showLogout() {
        if (plugin() != null) {
            plugin().showLogout();
        }
    }

    public static void sysInAppOrder(String data) {
        if (plugin() != null) {
            plugin().sysInAppOrder(data);
        }
    }

    public static String getVipGoodsListJson() {
        if (plugin() != null) {
            return plugin().getVipGoodsListJson();
        }
        // The fallback serializes the VIP goods list held in AccountManager's in-app order data.
        return JsonUtil.toJson(AccountManager.getInAppOrderData().getVipGoodsList());
    }

    public static String getInAppGoodsInfoListJson() {
        return plugin() != null ? plugin().getInAppGoodsInfoListJson() : "[]";
    }
}
