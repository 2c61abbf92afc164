package com.jalnoren.utils;

import java.util.Collection;
import java.util.Map;

/** Empty checks for lists and maps (null counts as empty). */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
