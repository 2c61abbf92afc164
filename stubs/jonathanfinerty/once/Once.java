/*
 * Stands in for the Once library (jonathanfinerty.once), not served by any registry here: marks that a
 * tagged action was done, kept in SharedPreferences ("once" store) for the install scope and in memory for
 * the session scope. Only the members the app calls.
 */
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.HashSet;
import java.util.Set;

public class Once {

    /** 本次安装内 */
    public static final int THIS_APP_INSTALL = 0;
    /** 本版本内 */
    public static final int THIS_APP_VERSION = 1;
    /** 本次进程内 */
    public static final int THIS_APP_SESSION = 2;

    private static final Set<String> sessionMarks = new HashSet<>();

    private static SharedPreferences store() {
        return App.get().getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    private static String versionKey(String tag) {
        return tag + "@" + App.getAppInfo().getVersionCode();
    }

    public static synchronized boolean beenDone(int scope, String tag) {
        switch (scope) {
            case THIS_APP_SESSION:
                return sessionMarks.contains(tag);
            case THIS_APP_VERSION:
                return store().contains(versionKey(tag));
            case THIS_APP_INSTALL:
                return store().contains(tag);
            default:
                // Not a scope: callers pass a time span in milliseconds, e.g. beenDone(500, tag).
                return beenDone((long) scope, tag);
        }
    }

    /** 最近 timeSpanInMillis 毫秒内做过 */
    public static synchronized boolean beenDone(long timeSpanInMillis, String tag) {
        long last = store().getLong(tag, -1L);
        return last >= 0 && System.currentTimeMillis() - last <= timeSpanInMillis;
    }

    public static synchronized void markDone(String tag) {
        sessionMarks.add(tag);
        store().edit().putLong(tag, System.currentTimeMillis()).putLong(versionKey(tag), System.currentTimeMillis()).apply();
    }
}
