/*
 * Reads Android system properties by reflection on android.os.SystemProperties, which is not part
 * of the public SDK, logging failures instead of throwing them. ProductInfo reads the EMUI version
 * once, when that class is first initialized.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtil2 {
    public static class ProductInfo {
        public static final String EMUI_VERSION;

        static {
            SystemPropertyUtil2.getStringProperty("ro.product.locale.region");
            // Set once when ProductInfo initializes; "" if the lookup fails.
            EMUI_VERSION = SystemPropertyUtil2.getStringProperty("ro.build.version.emui");
        }
    }

    public static Boolean getBooleanProperty(String key, Boolean defaultValue) {
        Boolean result = false;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getBooleanMethod = classType.getMethod("getBoolean", new Class[]{String.class, boolean.class});
            // A null defaultValue cannot be unboxed to boolean, so invoke throws
            // IllegalArgumentException, which is caught and logged.
            result = (Boolean) getBooleanMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NullPointerException | ClassCastException e) {
            HwsnsLogger.warn("hwsns", "An exception occurred while reading SystemProperties: " + key);
        }
        return result;
    }

    public static String getStringProperty(String key) {
        String result = "";
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class[]{String.class, String.class});
            // The "" default makes an unset key return ""; catching Throwable means any reflection
            // failure also yields "".
            result = (String) getMethod.invoke(classType, new Object[]{key, ""});
        } catch (Throwable e) {
            HwsnsLogger.warn("hwsns", "failed get property for " + key);
        }

        return result;
    }
}
