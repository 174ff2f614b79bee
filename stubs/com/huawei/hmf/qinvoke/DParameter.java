// Stand-in for the HMF module framework's DParameter: the named parameters a module link carries.
package com.huawei.hmf.qinvoke;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

public class DParameter {
    private final Map<String, String> values;

    public DParameter(Map<String, String> values) {
        this.values = values;
    }

    /**
     * A new object of the screen's protocol type with each parameter put through its setter
     * ("groupId" through setGroupId), or null when the screen has no protocol type or the type
     * cannot be created. Parameters without a setter, or whose text does not fit, are left out.
     */
    public Object toObject(Class<?> type, String alias) {
        if (type == null) {
            return null;
        }
        Object target;
        try {
            target = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String name = entry.getKey();
            if (name.isEmpty()) {
                continue;
            }
            String setter = "set" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                    try {
                        method.invoke(target, convert(entry.getValue(), method.getParameterTypes()[0]));
                    } catch (ReflectiveOperationException | IllegalArgumentException e) {
                        // a text that does not fit the setter
                    }
                    break;
                }
            }
        }
        return target;
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return text;
    }
}
