/*
 * Copies bean properties by reflection, pairing each public getX or isX on the source with a
 * public setX on the target.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 按属性名复制 bean：源的每个 getX/isX 交给目标同名、参数类型相容的 setX
 */
public class BeanPropertiesUtil {

    /** excludes 中的属性名（如 "IPlaceUiCallback"）不复制 */
    public static void copyPropertiesExclude(Object from, Object to, String[] excludes) {
        if (from == null || to == null) {
            return;
        }
        List<String> skipped = excludes == null ? java.util.Collections.<String>emptyList() : Arrays.asList(excludes);
        // getMethods lists public methods only, including inherited ones.
        for (Method getter : from.getClass().getMethods()) {
            String name = getter.getName();
            // Examples: getName gives "Name", isShowNotification gives "ShowNotification", and
            // other names give "", which is skipped.
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : "";
            // The Object check drops getClass, which would otherwise look for a setClass.
            if (property.isEmpty() || getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class || skipped.contains(property)) {
                continue;
            }
            try {
                // getMethod needs the exact parameter type, so a boolean getter pairs with
                // setX(boolean) but not setX(Boolean). Exceptions thrown inside getter or setter
                // arrive as InvocationTargetException and are skipped as well.
                Method setter = to.getClass().getMethod("set" + property, getter.getReturnType());
                setter.invoke(to, getter.invoke(from));
            } catch (ReflectiveOperationException ignored) {
                // 目标没有这个属性
            }
        }
    }
}
