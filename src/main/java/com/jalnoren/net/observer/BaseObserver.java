/*
 * Gives rx Observer subclasses empty completion handling and stack-trace error handling, so a
 * subclass only needs to implement onNext.
 */
package com.jalnoren.net.observer;

import rx.Observer;

/**
 * 只关心结果的观察者：完成与错误默认忽略（错误打印）
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
