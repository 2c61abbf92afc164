/*
 * Unchecked exception that carries an AdError and the text its printStackTrace returns.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 策略执行异常
 */
public class StrategyException extends IllegalStateException {
    public String stackTrace;
    public AdError adError;

    /**
     * adError must not be null, because its method runs inside the constructor.
     */
    public StrategyException(AdError adError) {
        this.adError = adError;
        this.stackTrace = adError.printStackTrace();
    }
}
