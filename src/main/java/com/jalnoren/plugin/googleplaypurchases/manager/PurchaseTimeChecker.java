/*
 * Tells whether a millisecond purchase timestamp is at least seven days old.
 */
package com.jalnoren.plugin.googleplaypurchases.manager;

/**
 * 七天免广告的有效期：购买时间距今是否已满一周
 */
public class PurchaseTimeChecker {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long ONE_WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    public static boolean isOlderThanOneWeek(long purchaseTime) {
        // Exactly one week counts as old, because the test is >=.
        return System.currentTimeMillis() - purchaseTime >= ONE_WEEK_MS;
    }
}
