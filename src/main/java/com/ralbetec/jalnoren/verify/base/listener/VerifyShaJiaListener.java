/*
 * Callback for recording a named event with label strings and extra key-value fields.
 */
package com.ralbetec.jalnoren.verify.base.listener;

import java.util.Map;

/**
 * 验证框行为记录
 */
public interface VerifyShaJiaListener {
    void recordEvent(String eventName, String[] labels, Map<String, String> customMap);
}
