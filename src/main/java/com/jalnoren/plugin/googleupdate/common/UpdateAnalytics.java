/*
 * Reports update events through AiolosAnalytics, tagging each with a label for the current upgrade
 * type and a value that pairs the installed and latest version codes. Every method reads
 * UpdateState.current and maps its upgrade type to a label. Any event whose type is neither 0 nor
 * 1 is dropped. The auto, manual and download methods each use one fixed event id, while
 * recordUpgradeEvent picks the id from its event type.
 */
package com.jalnoren.plugin.googleupdate.common;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;

/**
 * 更新事件上报
 */
public final class UpdateAnalytics {

    public static final UpdateAnalytics instance = new UpdateAnalytics();

    private static final String eventIdType2 = "5b8fdd84-36a2-4d85-96ac-65618fc424de";
    private static final String eventIdType3 = "5daee2ca-1291-4b93-add4-b411df614e49";
    private static final String eventIdType4 = "3ad7c1fa-9364-49e6-8992-c96b29e58fd5";
    private static final String eventIdType6 = "dbf2bd44-f7dc-4cae-b832-c8c42f092306";
    private static final String eventIdType11 = "f48abbba-c004-429c-9144-226f92b8daa3";
    private static final String eventIdManual = "3fa770d4-80a1-474e-a668-9d9154156426";
    private static final String eventIdAuto = "d946deee-04da-457a-b7e9-00e9a2d2ca5c";

    private UpdateAnalytics() {
    }

    /**
     * Sends the same event id as recordUpgradeEvent(6).
     */
    public final void recordDownloadEvent() {
        UpdateState state = UpdateState.current;
        String eventLabel = getUpgradeTypeLabel(state.upgradeType());
        // An empty label means an unknown upgrade type, so nothing is reported.
        if (TextUtils.isEmpty(eventLabel)) {
            return;
        }
        String eventValue = buildVersionKey(state.getLatestVersion());
        AiolosAnalytics.get().recordEvent(eventIdType6, eventLabel, eventValue);
    }

    public final void recordAutoEvent() {
        UpdateState state = UpdateState.current;
        String eventLabel = getUpgradeTypeLabel(state.upgradeType());
        if (TextUtils.isEmpty(eventLabel)) {
            return;
        }
        String eventValue = buildVersionKey(state.getLatestVersion());
        AiolosAnalytics.get().recordEvent(eventIdAuto, eventLabel, eventValue);
    }

    public final void recordManualEvent() {
        UpdateState state = UpdateState.current;
        String eventLabel = getUpgradeTypeLabel(state.upgradeType());
        if (TextUtils.isEmpty(eventLabel)) {
            return;
        }
        String eventValue = buildVersionKey(state.getLatestVersion());
        AiolosAnalytics.get().recordEvent(eventIdManual, eventLabel, eventValue);
    }

    /**
     * 构建key，根据实时版本号和最新版本号
     */
    private String buildVersionKey(int latestVersion) {
        // The installed code comes first and the latest second, so installed 120 and latest 125
        // give "120_125".
        return App.get().versionCode + "_" + latestVersion;
    }

    /**
     * 按事件类型选择事件 ID 上报，未知类型不上报
     */
    public final void recordUpgradeEvent(int eventType) {
        UpdateState state = UpdateState.current;
        String eventLabel = getUpgradeTypeLabel(state.upgradeType());
        if (TextUtils.isEmpty(eventLabel)) {
            return;
        }
        // This empty value stays for any event type other than 2, 3, 4, 6 or 11, and the check
        // below then drops the event; for example, type 5 records nothing.
        String eventId = "";
        switch (eventType) {
            case 2:
                eventId = eventIdType2;
                break;
            case 3:
                eventId = eventIdType3;
                break;
            case 4:
                eventId = eventIdType4;
                break;
            case 6:
                eventId = eventIdType6;
                break;
            case 11:
                eventId = eventIdType11;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String eventValue = buildVersionKey(state.getLatestVersion());
        AiolosAnalytics.get().recordEvent(eventId, eventLabel, eventValue);
    }

    /**
     * 0 gives the flexible-upgrade label and 1 the forced-upgrade label; any other value gives an
     * empty string, which every caller here treats as a signal not to report.
     */
    private String getUpgradeTypeLabel(int upgradeType) {
        switch (upgradeType) {
            case 0:
                return "灵活升级";
            case 1:
                return "强制升级";
            default:
                return "";
        }
    }
}
