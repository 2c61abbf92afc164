/*
 * Runnable that, when run, passes the placeConfig of the logic it was built with to
 * PlaceProcessorRegistry.obtainLogic on the shared registry instance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.core.operational.PlaceProcessorRegistry;

public class OperationalRunnable implements Runnable {
    public final OperationalLogicBase logic;

    @Override
    public void run() {
        PlaceProcessorRegistry.INSTANCE.obtainLogic(logic.placeConfig);
    }

    public OperationalRunnable(OperationalLogicBase logic) {
        this.logic = logic;
    }
}
