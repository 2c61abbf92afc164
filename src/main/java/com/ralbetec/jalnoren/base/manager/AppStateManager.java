/*
 * Passes two kinds of signals to listeners. The first is activity resume and pause, taken from
 * lifecycle callbacks that the constructor registers on App. The second is foreground and
 * background changes, pushed in through onAppStateChanged. Listeners sit in a copy-on-write list,
 * so one can add or remove itself while a notification loop runs. getInstance builds a new manager
 * whenever App.get() is no longer the instance's app, and each new manager registers its own
 * callbacks.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalnoren.app.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用状态：页面是否在前台可交互（resume/pause），应用是否在前台（有页面可见）
 */
public class AppStateManager {

    public interface StateListener {
        /**
         * 当前页面进入（true）或离开（false）resume 状态
         */
        void onResumeChanged(boolean isResumed);

        /**
         * 应用回到前台（true）或进入后台（false）
         */
        void onAppStateChanged(boolean isActive);
    }

    private static AppStateManager instance;

    /** 所属的 Application：每个应用进程一份 */
    private final App app;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AppStateManager getInstance() {
        // The app is compared by identity. A rebuilt manager starts with no listeners, so
        // listeners added before the switch no longer hear its events.
        if (instance == null || instance.app != App.get()) {
            instance = new AppStateManager();
        }
        return instance;
    }

    private AppStateManager() {
        // App.get() must be non-null at the first getInstance call, because the constructor
        // registers callbacks on it.
        app = App.get();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Fires for every activity, not once for the app. Moving from A to B gives false
                // on A's pause and then true on B's resume.
                for (StateListener listener : listeners) {
                    listener.onResumeChanged(true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (StateListener listener : listeners) {
                    listener.onResumeChanged(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 应用回到前台或进入后台：由 App 按其可见页面计数通知
     */
    public void onAppStateChanged(boolean isActive) {
        for (StateListener listener : listeners) {
            listener.onAppStateChanged(isActive);
        }
    }

    public void addStateListener(StateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }
}
