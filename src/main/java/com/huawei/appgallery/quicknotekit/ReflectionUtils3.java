/*
 * Reads and writes a named field by reflection. The lookup covers only fields declared by the
 * given class, not inherited ones, and access checks are lifted first; for static fields obj may
 * be null.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Field;

public class ReflectionUtils3 {
    public static Object getField(Object obj, Class<?> cls, String str) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }

    public static void setField(Object obj, Class<?> cls, String str, Object obj2) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        declaredField.set(obj, obj2);
    }
}
