/*
 * Lazily creates one shared FeedbackApi through NetworkManager, using double-checked locking.
 */
package com.jalnoren.plugin.googlerate.feedback;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class FeedbackServiceHolder {

    /**
     * volatile makes the finished service visible to other threads.
     */
    private static volatile FeedbackApi service;

    public static FeedbackApi getService() {
        if (service == null) {
            synchronized (FeedbackApi.class) {
                // Stops a thread that waited on the lock from creating a second instance.
                if (service == null) {
                    service = NetworkManager.create(FeedbackApi.class);
                }
            }
        }
        return service;
    }
}
