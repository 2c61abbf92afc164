/*
 * Lazily created singleton whose warmUp method has an empty body, so calling it has no effect.
 */
package com.jalnoren.plugin.shop.core;

public class ShopWarmupManager {

    private volatile static ShopWarmupManager instance;

    public static ShopWarmupManager getInstance() {
        if (instance == null) {
            synchronized (ShopWarmupManager.class) {
                if (instance == null) {
                    instance = new ShopWarmupManager();
                }
            }
        }
        return instance;
    }

    public void warmUp() {
    }

}
