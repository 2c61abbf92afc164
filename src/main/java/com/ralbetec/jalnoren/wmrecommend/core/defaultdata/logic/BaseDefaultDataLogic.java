package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * The state of one place's offline default data: the place, how many apps are still wanted, whether a
 * preparation is running (canNotProcessList), and who hears its end.
 */
public class BaseDefaultDataLogic {
    public int placeId;
    public String pageCodeStr;
    public PlaceConfig placeConfig;
    public IProcessData callback;
    public boolean canNotProcessList;
    public int remainingCount;

    public String logTag() {
        return "WMR_默认数据_" + placeId;
    }

    /** No default data for the place (or a preparation runs already): ends at once. */
    public void onNoData() {
        end();
    }

    /** Every default app was filtered out: the preparation ends with nothing prepared. */
    public void onNoPrepared() {
        canNotProcessList = false;
        end();
    }

    /** The prepared list is stored: the preparation ends. */
    public void onPrepared() {
        canNotProcessList = false;
        end();
    }

    private void end() {
        IProcessData end = callback;
        callback = null;
        if (end != null) {
            end.end();
        }
    }
}
