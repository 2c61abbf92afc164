package com.ralbetec.jalnoren.account.base;

/**
 * 账号（登录 SDK 的入口）：本分支只有意见反馈用到的成员；无人登录时没有账号信息
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    /** 登录后的账号信息，未登录时为 null */
    private String accountInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    /** 购买需要已登录的账号 */
    public boolean isPurchaseAvailable() {
        return accountInfo != null;
    }
}
