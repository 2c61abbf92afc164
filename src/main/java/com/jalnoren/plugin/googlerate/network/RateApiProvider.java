/*
 * Lazily builds a single RateApi through NetworkManager, using double-checked locking so that
 * concurrent first calls share one instance.
 */
package com.jalnoren.plugin.googlerate.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class RateApiProvider {


    /**
     * volatile makes the created instance visible to other threads.
     */
    private static volatile RateApi service = null;

    public static RateApi getService() {
        if (service == null) {
            synchronized (RateApi.class) {
                if (service == null) {
                    service = NetworkManager.create(RateApi.class);
                }
            }
        }
        return service;
    }
}
