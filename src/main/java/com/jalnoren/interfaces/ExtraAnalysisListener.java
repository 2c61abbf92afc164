/*
 * Single callback that receives the refreshed extra info as a string map.
 */
package com.jalnoren.interfaces;

import java.util.Map;

/**
 * 崩溃附带信息变化
 */
public interface ExtraAnalysisListener {
    void onRefresh(Map<String, String> extraInfo);
}
