/*
 * Result hooks for the VIP package request on top of BaseCallback. VipModelPresenter calls
 * onVipPackageListSuccess with the response data, or onVipPackageListFailed with an error, before
 * onRequestFinish.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.bean.NetworkErrorBean;

/**
 * 会员套餐请求的回调
 */
public interface VipModelCallback extends BaseCallback {

    void onVipPackageListSuccess(VipPackageAndPayChannelListBean result);

    void onVipPackageListFailed(NetworkErrorBean error);

    void onPayOrderInfo(String payOrderInfo);
}
