/*
 * Contract for reading the cached VIP packages and refreshing them asynchronously, with success
 * reported as a Boolean.
 */
package com.jalnoren.plugin.subscribe.data;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

import java.util.List;

public interface VipDataSource {

    /**
     * 获取会员套餐
     */
    List<VipPackageInfoBean> getPackages();

    void refreshPackages(Consumer<Boolean> callback);
}
