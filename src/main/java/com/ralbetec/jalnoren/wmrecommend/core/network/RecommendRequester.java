/*
 * Sends a recommendation request to the recommend URL and turns the outcome into a success or fail
 * call on the given callback. BaseCallback decides which hook runs: onSuccess for HTTP 2xx only,
 * onError for transport errors, non-2xx codes and exceptions thrown from onSuccess.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.ApiClient;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendRequester {
    public static RecommendRequester instance = new RecommendRequester();

    /**
     * iRequestCallback must be non-null, since every outcome path dereferences it when the reply
     * arrives.
     */
    public void requestRecommends(RequestBean requestBean, IRequestCallback iRequestCallback) {
        ApiClient.getApiService()
                .requestRecommend(ApiClient.getRecommendUrl(), requestBean)
                .enqueue(new BaseCallback<RequestDataResultBean>() {
                    @Override
                    public void onSuccess(Call<RequestDataResultBean> call, Response<RequestDataResultBean> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            RequestDataResultBean resultBean = response.body();
                            // A 2xx reply can still carry a business failure; the fail text is
                            // then resultCode_resultMessage.
                            if (resultBean.isSuccess()) {
                                iRequestCallback.success(resultBean.getData());
                            } else {
                                iRequestCallback.fail(response.body().getResultCode() + "_" + response.body().getResultMessage());
                            }
                        } else {
                            // BaseCallback calls onSuccess only for 2xx codes, so this branch runs
                            // when the body is null. Gson writes null as "null", so a 200 with no
                            // body gives "200_null".
                            iRequestCallback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // errCode is 3000 or 9999 from BaseCallback; for example a socket timeout
                        // gives "3000_连接超时".
                        iRequestCallback.fail(errCode + "_" + errMsg);
                        WMRLog.i("WMR_请求", "onFail:" + errCode + "_" + errMsg);
                    }
                });

    }


}
