/*
 * Keeps one operational logic per place id, created on first request and reused afterwards, and a
 * public map from place id to a data processor. obtainLogic and getLogic return the same object
 * for a place and apply the given config to it on every call. refresh asks the place's processor
 * to rebuild from cached data, unless it is already marked as requesting.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.DefaultOperationalLogic;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OperationalLogicBase;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The per-place logic of the online data, and the request processor that last served each place. */
public class PlaceProcessorRegistry {
    public static final PlaceProcessorRegistry INSTANCE = new PlaceProcessorRegistry();

    public Map<Integer, PlaceDataProcessor> processorMap;
    /**
     * Keyed by place id, so two configs with the same id share one logic object.
     */
    private final Map<Integer, DefaultOperationalLogic> logics = new ConcurrentHashMap<>();

    public Map<Integer, DefaultOperationalLogic> getLogics() {
        return logics;
    }

    public OperationalLogicBase obtainLogic(PlaceConfig placeConfig) {
        DefaultOperationalLogic logic = logics.get(placeConfig.getPlaceId());
        if (logic == null) {
            logic = new DefaultOperationalLogic();
            logics.put(placeConfig.getPlaceId(), logic);
        }
        // Set on reused logics too, so a changed process number or image type list applies to the
        // next process call.
        logic.setPlaceConfig(placeConfig);
        return logic;
    }

    public OperationalLogicBase getLogic(PlaceConfig placeConfig) {
        return obtainLogic(placeConfig);
    }

    /** Prepares the place's list again from the last reply (after its black list changed). */
    public void refresh(int placeId) {
        // processorMap is not filled in this class and may be null; then, or with no processor for
        // the place, refresh does nothing.
        PlaceDataProcessor processor = processorMap == null ? null : processorMap.get(placeId);
        // The flag is set before loadCachedData, so a second refresh arriving during the load sees
        // it and does not start another.
        if (processor != null && !processor.requesting) {
            processor.requesting = true;
            processor.loadCachedData();
        }
    }
}
