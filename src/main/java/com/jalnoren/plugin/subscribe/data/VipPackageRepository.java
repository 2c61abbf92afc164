/*
 * Caches the VIP package list fetched through a VipModelPresenter in one process-wide instance.
 * refreshPackages asks the presenter for packages and pay channels, copies the returned package
 * list into the cached list, and reports success or failure to the caller's Consumer. getPackages
 * then returns that cached list. Callers such as SubscribeConfigManager read getPackages first and
 * call refreshPackages when it holds nothing usable.
 */
package com.jalnoren.plugin.subscribe.data;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipModelCallback;
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter;
import com.ralbetec.jalnoren.network.bean.NetworkErrorBean;

import java.util.ArrayList;
import java.util.List;

public class VipPackageRepository implements VipDataSource {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VipPackageRepository instance;

    private final VipModelPresenter presenter;

    private VipPackageRepository() {
        presenter = new VipModelPresenter(null);
    }

    public static VipPackageRepository getInstance() {
        if (instance == null) {
            synchronized (VipPackageRepository.class) {
                if (instance == null) {
                    instance = new VipPackageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Changed in place by refreshPackages and handed out directly by getPackages, so a caller
     * holding the list sees later refreshes.
     */
    private List<VipPackageInfoBean> packages = new ArrayList<>();


    @Override
    public List<VipPackageInfoBean> getPackages() {
        return packages == null ? new ArrayList<>() : packages;
    }

    @Override
    public void refreshPackages(Consumer<Boolean> callback) {
        if (presenter != null) {
            presenter.getVipPackageAndPayChannelList(new VipModelCallback() {
                @Override
                public void onVipPackageListSuccess(VipPackageAndPayChannelListBean result) {
                    // A null result returns without calling the callback, so the caller receives
                    // neither true nor false.
                    if (result == null) return;

                    List<VipPackageInfoBean> list = result.getPackageInfoList();
                    // When the package list is null the cached packages stay unchanged, yet the
                    // callback still reports true.
                    if (list != null) {
                        packages.clear();
                        packages.addAll(list);
                    }
                    callback.accept(true);
                }

                @Override
                public void onNetworkUnavailable() {

                }

                @Override
                public void onRequestError(NetworkErrorBean error) {
                    com.ralbetec.android.account.base.interfaces.callback.BaseCallbackDefaults.onRequestError(this, error);
                }

                @Override
                public void onVipPackageListFailed(NetworkErrorBean error) {
                    callback.accept(false);
                }

                @Override
                public void onPayOrderInfo(String payOrderInfo) {

                }

                @Override
                public void onLoginRequired() {

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
