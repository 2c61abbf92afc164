/*
 * Read-only holder for the package list. The getter returns the stored list as is, or null when
 * none was set.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 会员套餐与支付渠道列表
 */
public class VipPackageAndPayChannelListBean {

    private List<VipPackageInfoBean> packageInfoList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }
}
