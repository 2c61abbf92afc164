// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.extral.analysis;

import java.util.Map;

/**
 * 宿主的统计服务
 */
public interface IProgrammAnalysisService {
    void pageEnter(String pageTitle, String pageInfo);

    void pageExit(String pageTitle, String pageInfo);

    void eventToUMeng(String eventId, String label, Map<String, Object> map);

    void eventToGIO(String eventId, Map<String, Object> map);

    void eventToTj(String eventId, String label, Map<String, Object> map, Map<String, Object> extra);
}
