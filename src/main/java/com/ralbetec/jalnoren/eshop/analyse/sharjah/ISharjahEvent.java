/*
 * Receiver that SharjahEventManager hands each event, its tags and string data.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

/**
 * 商城埋点的记录方（由应用注册）
 */
public interface ISharjahEvent {

    void recordEvent(String eventName, String[] tags, Map<String, String> data);
}
