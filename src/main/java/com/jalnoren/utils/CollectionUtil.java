package com.jalnoren.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtil.isEmpty(collection);
    }
}
