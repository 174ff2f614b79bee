/*
 * Reads integer system properties by reflection on android.os.SystemProperties, with the methods
 * looked up once in a static block. If the class or any lookup up to getInt fails, getIntMethod
 * stays null. In that case getInt returns the caller's default for every key.
 */
package com.huawei.appgallery.common.media.photo.util;

import com.huawei.appgallery.quicknotekit.LogHelper;

import java.lang.reflect.Method;

/**
 * SystemPropertiesInvoke
 */
public class SystemPropertiesInvoke
{
    // Reflective handle for SystemProperties.getInt
    private static Method getIntMethod = null;

    static
    {
        try
        {
            Class SystemProperties = Class.forName("android.os.SystemProperties");

            SystemProperties.getMethod("get", new Class[] { String.class });
            SystemProperties.getMethod("get", new Class[] { String.class, String.class });

            SystemProperties.getMethod("getBoolean", new Class[] { String.class, boolean.class });
            getIntMethod = SystemProperties.getMethod("getInt", new Class[] { String.class, int.class });

            SystemProperties.getMethod("set", new Class[] { String.class, String.class });
        }
        catch(Exception exception)
        {
            LogHelper.LOG.warn("SystemPropertiesInvoke", "init SystemProperties Method : Exception");
        }
    }

    public static int getInt(String key, int def)
    {
        try
        {
            if (getIntMethod != null)
            {
                // Invoked with a null receiver because the target method is static, and the boxed
                // result is unboxed. Any invocation failure falls through to def.
                return (Integer) getIntMethod.invoke(null, key, def);
            }
        }
        catch(Exception exception)
        {
            LogHelper.LOG.warn("SystemPropertiesInvoke", "Platform error: ");
        }
        return def;
    }
}
