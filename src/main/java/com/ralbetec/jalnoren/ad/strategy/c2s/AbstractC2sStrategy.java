/*
 * Base for bid strategies, holding the host that subclasses read units and params from.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

public abstract class AbstractC2sStrategy {
    protected AdStrategyHost host;
    public AbstractC2sStrategy(AdStrategyHost host){
        this.host = host;
    }
}
