/*
 * Account record from the server, stored as JSON and immutable once built. vipEndTime is in
 * milliseconds, compared with the device clock by MemberData, with 0 meaning never opened.
 */
package com.ralbetec.jalnoren.account.base.bean;

/**
 * 登录的账号：账号 id、手机号、会员到期时间（毫秒，0 为从未开通）
 */
public class AccountBean {

    private String accountId;
    private String phone;
    private long vipEndTime;

    public AccountBean(String accountId, String phone, long vipEndTime) {
        this.accountId = accountId;
        this.phone = phone;
        this.vipEndTime = vipEndTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPhone() {
        return phone;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }
}
