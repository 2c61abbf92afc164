/*
 * Records the start and finish of a level as two-part events in AnalysisManager, tagged
 * umeng_level_start or umeng_level_finish and followed by the level name, through one shared
 * instance.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 友盟游戏关卡统计入口：记入 AnalysisManager
 */
public class UmengAnalysisManager {

    private static final UmengAnalysisManager instance = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return instance;
    }

    public void ugStartLevel(String level) {
        AnalysisManager.record("umeng_level_start", level);
    }

    public void ugFinishLevel(String level) {
        AnalysisManager.record("umeng_level_finish", level);
    }
}
