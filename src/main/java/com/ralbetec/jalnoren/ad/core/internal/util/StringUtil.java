/*
 * Joins a list as "[a,b]" with no spaces after commas. A null list gives "null", and null elements
 * appear as "null".
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;

/**
 * 列表转文字
 */
public class StringUtil {
    public static String objectToString(List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.append("]").toString();
    }
}
