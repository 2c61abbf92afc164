/*
 * Immutable pair of account id and login flag handed to listeners; login sends the account's id
 * with true, and logout sends an empty id with false.
 */
package com.ralbetec.jalnoren.account.base.base;

/**
 * 账号变化时交给监听者的用户数据：账号 id 与是否登录
 */
public class BaseUserData {

    private final String accountId;
    private final boolean login;

    public BaseUserData(String accountId, boolean login) {
        this.accountId = accountId;
        this.login = login;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isLogin() {
        return login;
    }
}
