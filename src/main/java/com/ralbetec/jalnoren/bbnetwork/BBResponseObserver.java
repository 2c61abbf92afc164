/*
 * Turns an RxJava Observer of Retrofit responses into overridable callbacks: each response goes
 * first to the raw-response hook, then either to the body hook or to the failure hook with an
 * HttpException, and stream errors reach the failure hook with a null response.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求结果观察者：HTTP 成功且有响应体时回调 onSuccess(body)，
 * 服务器错误（非 2xx）与网络异常（连不上、超时）都回调 onFail(response, e)
 */
public class BBResponseObserver<T> implements Observer<Response<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        // Runs for every response, failed ones included, before the split below.
        onSuccess(response);
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            // A 2xx reply whose body is null also ends up here.
            onFail(response, new HttpException(response));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    /** 收到任意 HTTP 响应 */
    public void onSuccess(Response<T> response) {
    }

    /** 请求成功的响应体 */
    public void onSuccess(T body) {
    }

    /** 网络异常 */
    public void onFail(Throwable e) {
        onFail(null, e);
    }

    /** 请求失败：response 为 null 表示没有收到响应 */
    public void onFail(Response<T> response, Throwable e) {
    }
}
