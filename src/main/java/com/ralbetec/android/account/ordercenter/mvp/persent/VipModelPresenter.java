/*
 * Requests the VIP package list from the account server with Retrofit and RxJava and reports
 * through a VipModelCallback. Offline, it only calls onNetworkUnavailable. Otherwise it calls
 * onRequestStart, sends the request on an IO thread, and delivers every result on the main thread,
 * always ending with onRequestFinish.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipModelCallback;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.network.bean.NetworkErrorBean;
import com.jalnoren.utils.NetUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 订单中心：向账号服务器取会员套餐与支付渠道（V2/OrderCenter/GetVipPackageList），结果在主线程回调
 */
public class VipModelPresenter {

    interface Service {
        @POST
        Observable<Response<BBResponse<VipPackageAndPayChannelListBean>>> packages(@Url String url);
    }

    /** 界面（可为空） */
    private final Object view;

    public VipModelPresenter(Object view) {
        this.view = view;
    }

    public void getVipPackageAndPayChannelList(VipModelCallback callback) {
        if (!NetUtil.isNetActive()) {
            callback.onNetworkUnavailable();
            return;
        }
        callback.onRequestStart();
        NetworkManager.create(Service.class).packages(BBNetWorkHelper.getAccountBaseUrl() + "V2/OrderCenter/GetVipPackageList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<VipPackageAndPayChannelListBean>>() {
                    @Override
                    public void onSuccess(BBResponse<VipPackageAndPayChannelListBean> body) {
                        // A reply counts as success only when the body exists and reports success.
                        // Otherwise the failure carries code 0 and the body's info text, or an
                        // empty text when there is no body.
                        if (body != null && body.isSuccess()) {
                            callback.onVipPackageListSuccess(body.getData());
                        } else {
                            callback.onVipPackageListFailed(new NetworkErrorBean(0, body == null ? "" : body.getInfo()));
                        }
                        callback.onRequestFinish();
                    }

                    @Override
                    public void onFail(Response<BBResponse<VipPackageAndPayChannelListBean>> response, Throwable e) {
                        // Code -1 means no HTTP response arrived; otherwise it is the HTTP status.
                        // A throwable without a message gives the text "null".
                        NetworkErrorBean error = new NetworkErrorBean(response == null ? -1 : response.code(),
                                e == null ? "" : String.valueOf(e.getMessage()));
                        // A transport failure reaches onRequestError and then
                        // onVipPackageListFailed, while a failure reported by the server reaches
                        // only onVipPackageListFailed.
                        callback.onRequestError(error);
                        callback.onVipPackageListFailed(error);
                        callback.onRequestFinish();
                    }
                });
    }
}
