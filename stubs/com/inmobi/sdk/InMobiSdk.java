// Stand-in for the InMobi SDK (not served): see standin.PlaceholderAd. Init completes on the main thread without error; the age restriction is kept.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

import standin.PlaceholderAd;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static boolean ageRestricted;

    public static String getVersion() {
        return "10.6.3";
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        PlaceholderAd.post(() -> listener.onInitializationComplete(null));
    }

    public static void setIsAgeRestricted(boolean restricted) {
        ageRestricted = restricted;
    }

    public static boolean isAgeRestricted() {
        return ageRestricted;
    }

    public static void setLogLevel(LogLevel level) {
    }
}
