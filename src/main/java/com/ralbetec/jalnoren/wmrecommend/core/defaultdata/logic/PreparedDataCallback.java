package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/** Ends a place's default data preparation once its prepared list is saved. */
public class PreparedDataCallback implements IProcessData {
    public final BaseDefaultDataLogic logic;

    public PreparedDataCallback(BaseDefaultDataLogic logic) {
        this.logic = logic;
    }

    @Override
    public void end() {
        logic.onPrepared();
    }
}
