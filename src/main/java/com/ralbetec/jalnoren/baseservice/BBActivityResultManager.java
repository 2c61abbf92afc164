/*
 * Routes activity results to listeners registered for a given class. Listeners are called in
 * registration order, and only those whose class is exactly the one passed in. Nothing here
 * removes a listener, and a listener registered twice is called twice.
 */
package com.ralbetec.jalnoren.baseservice;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 把结果（请求码、结果码）分发给按界面类注册的监听者
 */
public class BBActivityResultManager {

    public interface ResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final BBActivityResultManager instance = new BBActivityResultManager();

    private final List<Object[]> listeners = new ArrayList<>();

    public static BBActivityResultManager getInstance() {
        return instance;
    }

    public synchronized void register(Class<?> target, ResultListener listener) {
        listeners.add(new Object[]{target, listener});
    }

    public void onActivityResult(Class<?> target, int requestCode, int resultCode, Intent data) {
        List<Object[]> copy;
        synchronized (this) {
            // The list is copied under the lock and listeners run outside it, so a listener can
            // register another without blocking. The new one is first called for the next result.
            copy = new ArrayList<>(listeners);
        }
        for (Object[] entry : copy) {
            // Identity comparison, so a subclass of the registered class does not match.
            if (entry[0] == target) {
                ((ResultListener) entry[1]).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
