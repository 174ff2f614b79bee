/*
 * Reads system properties through reflection on android.os.SystemProperties, whose class is looked
 * up once in the static initialiser. When that class is missing or any reflective step fails, the
 * caller's default is returned instead of an exception.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertiesReader {
    private static Class<?> systemPropertiesClass;

    static {
        try {
            systemPropertiesClass = ReflectionUtils2.loadClass("android.os.SystemProperties");
        } catch (ClassNotFoundException unused) {
            systemPropertiesClass = null;
        }
    }

    /**
     * Finds a static method named str2 with parameters (String, cls) and invokes it with a null
     * receiver. For example, getProperty(key, def) calls get(key, def).
     */
    private static <T> T invokeSystemProperty(String str, T t, String str2, Class<?> cls) {
        Class<?> cls2 = systemPropertiesClass;
        if (cls2 == null) {
            return t;
        }
        try {
            return (T) ReflectionUtils2.invokeMethod(ReflectionUtils2.findMethod(cls2, str2, String.class, cls), null, str, t);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException unused) {
            return t;
        }
    }

    public static String getProperty(String str, String str2) {
        return invokeSystemProperty(str, str2, "get", String.class);
    }
}
