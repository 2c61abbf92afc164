/*
 * Schedules an app exit once the app has stayed in the background for a set number of minutes, and
 * withdraws it when the app comes back. startWork replaces any running timer with an RxJava
 * interval that ticks once a minute on a new thread. Each tick checks how many minutes have passed
 * and, once the limit is reached, calls doWork, which asks App to exit at once. cancelWork
 * unsubscribes and clears the shared static subscription. Every step catches and prints its
 * exceptions instead of throwing them.
 */
package com.jalnoren.plugin.backgroundmanager;

import com.jalnoren.app.App;
import com.jalnoren.net.observer.BaseObserver;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * <p>后台20分钟后自动退出App</p>
 *
 */
public class ExitAppWork {
    private static final String TAG = "ExitAppWork";
    private static final String WORK_NAME = "EXIT_APP_WORK";
    private static final Long TIMEOUT_MINUTES = 20L;
    /**
     * Holds the one running timer shared by startWork and cancelWork; null when nothing is
     * scheduled.
     */
    private static Subscription exitSubscription = null;

    /**
     * 取消二十分钟后自动退出App
     */
    static void cancelWork() {
        LogUtil.e(TAG, "cancelWork " + WORK_NAME);
        try {
            // Calling cancel with no timer running does nothing.
            if (exitSubscription != null) {
                exitSubscription.unsubscribe();
                // Clearing the field lets the next startWork see that no timer is running.
                exitSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /////////////////////////////////////////////// 私有方法 //////////////////////////////////////////////////////


    /**
     * 真正执行的退出方法
     */
    private static void doWork() {
        try {
            LogUtil.e(TAG, "doWork " + WORK_NAME);
            App.get().exitImmediately();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /////////////////////////////////////////////// 私有方法 //////////////////////////////////////////////////////


    /**
     * 启动二十分钟后自动退出App
     */
    static void startWork() {
        LogUtil.e(TAG, "startWork " + WORK_NAME);
        try {
            // Any previous timer is cancelled first, so repeated background events restart the
            // countdown instead of running two timers.
            if (exitSubscription != null) {
                cancelWork();
            }
            exitSubscription = Observable.interval(1, TimeUnit.MINUTES)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new BaseObserver<Long>() {
                        @Override
                        public void onNext(Long mills) {
                            // The interval emits 0 after the first minute, so a value n means n+1
                            // minutes have passed; with the 20-minute limit the condition first
                            // holds on value 19, twenty minutes after subscribing.
                            if (mills + 1 >= TIMEOUT_MINUTES) {
                                doWork();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
