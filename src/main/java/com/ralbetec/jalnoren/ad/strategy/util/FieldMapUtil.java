/*
 * Flattens an object's own declared fields into a field-name-to-string map for tracking data,
 * using reflection.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FieldMapUtil {

    public static Map<String, String> toFieldMap(Object objectData) {
        return toFieldMap(objectData, false);
    }

    /**
     * 将对象的字段全部转成String，便于统计下埋点数据
     *
     * @param objectData     要转换的对象
     * @param allowFieldNull 为 true 时值为 null 的字段也会放入结果
     * @return 字段名到字段值的映射，objectData 为 null 时返回 null
     */
    public static Map<String, String> toFieldMap(Object objectData, boolean allowFieldNull) {
        if (objectData == null) {
            return null;
        }
        Map<String, String> fieldMap = new HashMap<>();
        try {
            Class<?> cls = objectData.getClass();
            // getDeclaredFields covers private and static fields of the runtime class but not
            // inherited ones; setAccessible allows private fields to be read.
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    Object value = field.get(objectData);
                    if (value == null) {
                        if (allowFieldNull) {
                            fieldMap.put(field.getName(), null);
                        }
                        continue;
                    }
                    // Empty collections and maps are dropped even when allowFieldNull is true.
                    if (value instanceof Collection) {
                        Collection collection = (Collection) value;
                        if (collection.size() == 0) {
                            continue;
                        }
                    } else if (value instanceof Map) {
                        Map collection = (Map) value;
                        if (collection.size() == 0) {
                            continue;
                        }
                    } else if (value instanceof Enum) {
                        // Enums are stored by name(), so an overridden toString is not used for
                        // them.
                        Enum em = (Enum) value;
                        value = em.name();
                    }
                    // Other values use their toString, so Integer 3 becomes "3" and a list of "a"
                    // becomes "[a]".
                    fieldMap.put(field.getName(), value + "");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fieldMap;
    }


}
