/*
 * Logging helpers for the recommendation module that write to Android `Log`, split long messages
 * into 3500-character chunks and pretty-print JSON. The `d`, `e` and `i` methods go through
 * `logInfo`, which drops output when `WMRBaseConfig.isShowLog()` is false or the content is empty,
 * then hands off to `processLength`. The `t`, `printJson` and `printLine` methods write without
 * checking that switch.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WMRLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void d(String tag, String content) {
        logInfo("d", tag, content);
    }

    public static void e(String tag, String content) {
        logInfo("e", tag, content);
    }

    /**
     * Written at info level through `i`, formatted as "method:<name>,content:<text>"; `className`
     * becomes the tag.
     */
    public static void error(String className, String methodName, String errorContent) {
        i(className, "method:" + methodName + ",content:" + errorContent);
    }

    public static void i(String tag, String content) {
        logInfo("i", tag, content);
    }

    public static void logInfo(String leve, String tag, String content) {
        if (!WMRBaseConfig.isShowLog()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        processLength(leve, tag, content);
    }

    /**
     * `headString` is the text to format and `msg` is printed as the first line. Text starting
     * with "{" or "[" is re-indented by 4 spaces; any other text, or text that fails to parse, is
     * printed as given. A null `headString` throws at `startsWith`.
     */
    public static void printJson(String tag, String msg, String headString) {
        String message;

        try {
            if (headString.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(headString);
                message = jsonObject.toString(4);  //返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (headString.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(headString);
                message = jsonArray.toString(4);
            } else {
                message = headString;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message = headString;
        }
        printLine(tag, true);
        message = msg + LINE_SEPARATOR + message;
        // Each line becomes its own `Log` entry, between the START and END banners.
        String[] lines = message.split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.i(tag, line);
        }
        printLine(tag, false);
    }

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "╔════START════");
        } else {
            Log.i(tag, "╚════END════");
        }
    }

    /**
     * Content is trimmed, then cut into 3500-character pieces. For example, 8000 characters yield
     * [0,3500), [3500,7000) and [7000,8000), giving three entries. Each piece is trimmed again, so
     * whitespace at a cut is lost. Any level other than "d", "w" or "i" logs as error.
     */
    public static void processLength(String leve, String tag, String content) {
        // Trimming first means whitespace-only content has length 0, so the loop never runs and
        // nothing is written.
        content = content.trim();
        int index = 0;
        int maxLength = 3500;
        String sub;
        while (index < content.length()) {
            if (content.length() <= index + maxLength) {
                sub = content.substring(index);
            } else {
                sub = content.substring(index, index + maxLength);
            }
            index += maxLength;
            switch (leve) {
                case "d":
                    Log.d(tag, sub.trim());
                    break;
                case "w":
                    Log.w(tag, sub.trim());
                    break;
                case "i":
                    Log.i(tag, sub.trim());
                    break;
                default:
                    Log.e(tag, sub.trim());
                    break;
            }
        }
    }

    /**
     * A null `ex` is ignored. The message goes through `d`, so an empty message is dropped there
     * as well.
     */
    public static void stack(String tag, Loggable ex) {
        if (!WMRBaseConfig.isShowLog()) {
            return;
        }
        if (ex == null) {
            return;
        }
        d(tag, ex.getMessage());
    }

    /**
     * Logs at error level even when `isShowLog()` is false; only empty content is skipped.
     */
    public static void t(String tag, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        processLength("e", tag, content);
    }


    /**
     * Abstraction for an exception to be stringified
     */
    public interface Loggable {
        /**
         * Returns an error message describing the exception
         */
        String getMessage();
    }
}
