/*
 * Looks up application meta-data by a substring of its name and returns the value as text.
 */
package com.jalnoren.utils;

import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * 清单 meta-data 读取
 */
public class ManifestUtil {

    /**
     * 名字中含有 subString 的第一个 meta-data 的值（文本），没有时为 ""
     */
    public static String getValueWithSubString(String subString) {
        Bundle metaData = App.getMetaData();
        if (metaData == null || subString == null) {
            return "";
        }
        // When several names contain subString, the first key in keySet iteration order wins.
        for (String key : metaData.keySet()) {
            if (key.contains(subString)) {
                Object value = metaData.get(key);
                // Values that are not text, such as numbers, are converted, so an integer 5 gives
                // 5.
                return value == null ? "" : String.valueOf(value);
            }
        }
        return "";
    }
}
