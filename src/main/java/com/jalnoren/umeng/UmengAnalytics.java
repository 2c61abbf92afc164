/*
 * Singleton that turns each event call into an AnalysisManager.record call, with a source tag
 * chosen by the kind of call. Plain events use "umeng", and age calls add "_age". Numeric calls
 * use "umeng_value". Object, begin, end, page and game calls each have their own "umeng_" tag.
 * Numbers become strings through String.valueOf, so every argument reaches AnalysisManager as
 * text.
 */
package com.jalnoren.umeng;

import android.content.Context;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 友盟统计入口：事件连同取值记入 AnalysisManager（来源标记 "umeng"）
 */
public class UmengAnalytics {

    /**
     * Created eagerly, so get() never returns null and needs no locking.
     */
    private static final UmengAnalytics instance = new UmengAnalytics();

    public static UmengAnalytics get() {
        return instance;
    }

    public void sendEvent(String eventId) {
        AnalysisManager.record("umeng", eventId);
    }

    public void sendEvent(String eventId, String desc) {
        AnalysisManager.record("umeng", eventId, desc);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        AnalysisManager.record("umeng", eventId, key, value);
    }

    public void sendEventWithAge(String eventId, String desc) {
        AnalysisManager.record("umeng_age", eventId, desc);
    }

    /**
     * The int becomes text, so a value of 42 is recorded as "42".
     */
    public void sendEventValue(String eventId, int value) {
        AnalysisManager.record("umeng_value", eventId, String.valueOf(value));
    }

    /**
     * The duration is recorded last, after key and value, as its decimal string.
     */
    public void sendEventValueWithMap(String eventId, String key, String value, int duration) {
        AnalysisManager.record("umeng_value", eventId, key, value, String.valueOf(duration));
    }

    /**
     * The numeric value is turned into text like in sendEventValue, but the record is tagged
     * "umeng_value_age".
     */
    public void sendEventValueWithAge(String eventId, String key, int value) {
        AnalysisManager.record("umeng_value_age", eventId, key, String.valueOf(value));
    }

    public void onEventObject(String eventId, String json) {
        AnalysisManager.record("umeng_object", eventId, json);
    }

    public void onEventBegin(String eventId, String label, String key) {
        AnalysisManager.record("umeng_begin", eventId, label, key);
    }

    /**
     * Mirrors onEventBegin, using the tag "umeng_end" with the same three strings: eventId, label
     * and key.
     */
    public void onEventEnd(Context context, String eventId, String label, String key) {
        AnalysisManager.record("umeng_end", eventId, label, key);
    }

    /**
     * Page begin and page end are separate records, and nothing here checks that they come in
     * pairs.
     */
    public void beginPage(String pageName) {
        AnalysisManager.record("umeng_page_begin", pageName);
    }

    public void endPage(String pageName) {
        AnalysisManager.record("umeng_page_end", pageName);
    }

    /**
     * Each game call records only the item under its own tag; no count or price is recorded.
     */
    public void uGameUse(String item) {
        AnalysisManager.record("umeng_game_use", item);
    }

    public void uGameBuy(String item) {
        AnalysisManager.record("umeng_game_buy", item);
    }

    public void uGameBonus(String item) {
        AnalysisManager.record("umeng_game_bonus", item);
    }

    public void uGameLevel(String level) {
        AnalysisManager.record("umeng_game_level", level);
    }

    public void uGamePay(String item) {
        AnalysisManager.record("umeng_game_pay", item);
    }
}
