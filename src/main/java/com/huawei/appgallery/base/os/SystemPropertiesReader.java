/*
 * Reads Android system properties through reflection on android.os.SystemProperties, whose class
 * is resolved once at class load. Each typed getter passes its default and the matching
 * SystemProperties method name to getPropertyOrDefault. That method returns the default when the
 * class was not found or the reflective call throws one of the caught exceptions.
 */
package com.huawei.appgallery.base.os;

import com.huawei.appgallery.quicknotekit.ReflectUtils3;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertiesReader {
    private static Class<?> systemPropertiesClazz;

    static {
        try {
            systemPropertiesClazz = ReflectUtils3.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException unused) {
            systemPropertiesClazz = null;
        }
    }

    public static int getIntProperty(String str, int i) {
        return getPropertyOrDefault(str, Integer.valueOf(i), "getInt", Integer.TYPE).intValue();
    }

    /**
     * The default serves both as the fallback and as the second argument of the SystemProperties
     * getter, so getIntProperty("x", 0) invokes getInt("x", 0).
     */
    private static <T> T getPropertyOrDefault(String str, T t, String str2, Class<?> cls) {
        T t2;
        if (systemPropertiesClazz == null) {
            return t;
        }
        try {
            t2 = (T) ReflectUtils3.invokeMethod(ReflectUtils3.findMethod(systemPropertiesClazz, str2, String.class, cls), (Object) null, str, t);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException unused) {
            t2 = t;
        }

        return t2;
    }

    public static String getStringProperty(String str, String str2) {
        return getPropertyOrDefault(str, str2, "get", String.class);
    }

    public static boolean getBooleanProperty(String str, boolean z) {
        return getPropertyOrDefault(str, Boolean.valueOf(z), "getBoolean", Boolean.TYPE).booleanValue();
    }
}
