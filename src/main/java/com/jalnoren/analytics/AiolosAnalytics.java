/*
 * Singleton facade for app analytics: some calls forward to AiolosAnalysisManager, while start
 * events, crash paths, Lua and U3D errors, tags, track maps, logins and A/B requests become
 * AnalysisManager.record calls whose first string names the event kind. The A/B getters return the
 * given default group, the identifier getters other than getAndroidId return empty strings, and
 * isABTestNeedReport is always false.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.provider.Settings;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.Map;

/**
 * 应用层 Aiolos 统计：事件、计时、错误、AB 测试、设备标识；事件记入 AnalysisManager
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    public void recordEvent(String... values) {
        AiolosAnalysisManager.getInstance().recordEvent(values);
    }

    public void startEvent(String... values) {
        // Prepends the event kind: startEvent("a", "b") records ["aiolos_start", "a", "b"]; a call
        // with no values records just the kind.
        String[] parts = new String[values.length + 1];
        parts[0] = "aiolos_start";
        System.arraycopy(values, 0, parts, 1, values.length);
        AnalysisManager.record(parts);
    }

    public void endEvent(String eventName) {
        AiolosAnalysisManager.getInstance().endEventAction(eventName);
    }

    public void viewActivating(String... values) {
        AiolosAnalysisManager.getInstance().viewActivating(values);
    }

    public void cppCrashPath(String... values) {
        // Same prepending as startEvent, under aiolos_crash_path.
        String[] parts = new String[values.length + 1];
        parts[0] = "aiolos_crash_path";
        System.arraycopy(values, 0, parts, 1, values.length);
        AnalysisManager.record(parts);
    }

    public void caughtLuaError(String error) {
        AnalysisManager.record("aiolos_lua_error", error);
    }

    public void caughtU3dError(String error) {
        AnalysisManager.record("aiolos_u3d_error", error);
    }

    public void setTag(String key, String value) {
        AnalysisManager.record("aiolos_tag", key, value);
    }

    public void startTrack(String eventId, Map<String, ?> map) {
        AiolosAnalysisManager.getInstance().startTrack(eventId, map);
    }

    public void startTrackMap(String viewName, String json) {
        AnalysisManager.record("aiolos_track", viewName, json);
    }

    public void startTrackMap(String viewName, String key, String json) {
        AnalysisManager.record("aiolos_track", viewName, key, json);
    }

    public void loginAction(String accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        // loginSignature is not recorded; the numbers become decimal strings, e.g. vipType 2
        // becomes "2".
        AnalysisManager.record("aiolos_login", accountId, String.valueOf(vipType), String.valueOf(vipStartTime), String.valueOf(vipEndTime));
    }

    public void requestABTest(String key, String var) {
        AnalysisManager.record("aiolos_ab_request", key, var);
    }

    public void requestABTestNew(String key, String var) {
        // Records the same kind as requestABTest, so the two calls look alike in the record.
        AnalysisManager.record("aiolos_ab_request", key, var);
    }

    /**
     * AB 测试分组：没有分组服务时为传入的默认分组
     */
    public String getABTestResult(String key, String var) {
        return var;
    }

    public String getABTestResultNew(String key, String var) {
        return var;
    }

    public boolean isABTestNeedReport(String key, String var) {
        return false;
    }

    public String getAiolosImei() {
        return "";
    }

    public String getAiolosMac() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure gives null when the ID is unset; that becomes "" so callers get a
        // non-null string.
        return id == null ? "" : id;
    }

    public String getDevInitData() {
        return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
    }
}
