/*
 * List checks that treat null as empty; hasIndex is the same check as isValidIndex.
 */
package com.jalnoren.utils;

import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // Example: a list of size 3 accepts the indexes 0 to 2.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }
}
