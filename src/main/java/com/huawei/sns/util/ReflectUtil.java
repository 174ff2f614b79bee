/*
 * Thin reflection wrappers that load a class by name, find a public field and read its value,
 * passing every checked exception to the caller.
 */
package com.huawei.sns.util;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ReflectUtil {
    static {
        new HashMap<>();
        new HashMap<>();
    }

    public static Object getFieldValue(Field field, Object obj) throws IllegalAccessException, IllegalArgumentException {
        // With a null obj this reads a static field.
        return field.get(obj);
    }

    public static Class<?> forName(String str) throws ClassNotFoundException {
        return Class.forName(str);
    }

    public static Field getField(Class<?> cls, String str) throws NoSuchFieldException {
        return cls.getField(str);
    }
}
