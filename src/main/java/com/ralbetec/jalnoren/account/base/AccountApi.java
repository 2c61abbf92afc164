/*
 * Wraps three POST calls to the account server, each built with NetworkManager.create and given a
 * full URL made from the account base URL plus a path. Each call subscribes on the RxJava io
 * scheduler and reports through plain callbacks. No observeOn is applied here, so AccountManager
 * posts results to the UI thread itself. Sync and login treat a missing body, a body without the
 * success flag, or missing data as failure. The baby info update does not report its result.
 */
package com.ralbetec.jalnoren.account.base;

import com.ralbetec.jalnoren.account.base.bean.AccountBean;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 账号服务器：账号数据同步（宝宝信息、应用内购订单）、凭证登录、宝宝信息提交
 */
class AccountApi {

    interface Service {
        @POST
        Observable<Response<BBResponse<AccountData>>> sync(@Url String url, @Body AccountBean account);

        @POST
        Observable<Response<BBResponse<AccountBean>>> loginByToken(@Url String url, @Body TokenBody body);

        @POST
        Observable<Response<BBResponse<Object>>> updateBabyInfo(@Url String url, @Body BabyInfoBean bean);
    }

    /** 同步接口返回的账号数据 */
    static class AccountData {
        /**
         * Either field may be null in a response; sync passes both through unchanged, and
         * AccountManager keeps the old baby info when it is null and clears the orders when they
         * are null.
         */
        BabyInfoBean babyInfo;
        List<InAppOrderBean> vipGoodsList;
    }

    static class TokenBody {
        final String token;

        TokenBody(String token) {
            this.token = token;
        }
    }

    /**
     * Receives the synced baby info and order list, either of which may be null.
     */
    interface SyncResult {
        void onResult(BabyInfoBean baby, List<InAppOrderBean> orders);
    }

    interface Result<T> {
        void onResult(T value);
    }

    private static Service service() {
        return NetworkManager.create(Service.class);
    }

    /**
     * Plain concatenation: the base URL must end with a separator for paths such as
     * V2/Account/Sync to form a valid address.
     */
    private static String url(String path) {
        return BBNetWorkHelper.getAccountBaseUrl() + path;
    }

    static void sync(String accountId, SyncResult success, Runnable fail) {
        // Only the account id is filled in the request body; the phone is null and the vip end
        // time is 0.
        service().sync(url("V2/Account/Sync"), new AccountBean(accountId, null, 0)).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BBResponse<AccountData>>() {
                    @Override
                    public void onSuccess(BBResponse<AccountData> body) {
                        // Success needs a body, its success flag and non-null data; anything else
                        // runs fail with no reason given.
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            success.onResult(body.getData().babyInfo, body.getData().vipGoodsList);
                        } else {
                            fail.run();
                        }
                    }

                    @Override
                    public void onFail(Response<BBResponse<AccountData>> response, Throwable e) {
                        fail.run();
                    }
                });
    }

    static void loginByToken(String token, Result<AccountBean> success, Result<String> fail) {
        service().loginByToken(url("V2/Account/LoginByToken"), new TokenBody(token)).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BBResponse<AccountBean>>() {
                    @Override
                    public void onSuccess(BBResponse<AccountBean> body) {
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            success.onResult(body.getData());
                        } else {
                            // A null body reports an empty message; otherwise the caller gets
                            // whatever getInfo returns.
                            fail.onResult(body == null ? "" : body.getInfo());
                        }
                    }

                    @Override
                    public void onFail(Response<BBResponse<AccountBean>> response, Throwable e) {
                        // A transport failure passes the throwable's message, which can be null
                        // even when e is not.
                        fail.onResult(e == null ? "" : e.getMessage());
                    }
                });
    }

    static void updateBabyInfo(BabyInfoBean bean) {
        // A default observer is used, so neither success nor failure reaches the caller.
        service().updateBabyInfo(url("V2/Account/UpdateBabyInfo"), bean).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<>());
    }
}
