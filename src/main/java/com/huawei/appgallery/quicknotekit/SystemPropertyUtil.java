/*
 * Reads Android system properties by reflection on android.os.SystemProperties, returning an empty
 * string on failure. Boolean values are parsed on top of that read.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SystemPropertyUtil {

    public static String getSystemProperty(String key) {

        String systemProps = "";

        try {

            Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method get = systemPropertyClazz.getMethod("get", new Class[]{String.class});
            // get is static, so the receiver passed to invoke is ignored; each reflection failure
            // is logged and leaves the empty-string result.
            systemProps = (String) get.invoke(systemPropertyClazz, key);

        } catch (IllegalArgumentException exception1) {
            AppLogger2.logException("PropertyUtil", "IllegalArgumentException get system properties error!", exception1);
        } catch (ClassNotFoundException exception2) {
            AppLogger2.logException("PropertyUtil", "ClassNotFoundException get system properties error!", exception2);
        } catch (NoSuchMethodException exception3) {
            AppLogger2.logException("PropertyUtil", "NoSuchMethodException get system properties error!", exception3);
        } catch (IllegalAccessException exception4) {
            AppLogger2.logException("PropertyUtil", "IllegalAccessException get system properties error!", exception4);
        } catch (InvocationTargetException exception5) {
            AppLogger2.logException("PropertyUtil", "InvocationTargetException get system properties error!", exception5);
        }

        return systemProps;
    }

    /**
     * A blank value, including one from a failed read, keeps defaultValue. Any other value is true
     * only if it equals "true" ignoring case, so "1" or "yes" give false.
     */
    public static boolean getBooleanSystemProperty(String key, boolean defaultValue) {
        boolean result = defaultValue;
        String value = getSystemProperty(key);
        if (!StringUtils2.isBlank(value)) {
            result = Boolean.valueOf(value);
        }
        return result;
    }
}
