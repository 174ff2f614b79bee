/*
 * Reads string system properties by calling android.os.SystemProperties.get through reflection.
 * After logging any reflection failure it returns an empty string. getBooleanSystemProperty builds
 * on that reader. isZappFilterEnabled applies it to a fixed key with false as the default.
 */
package com.huawei.appgallery.base.simopt;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.reflect.InvocationTargetException;

public abstract class SystemPropertyUtil {
    private static String zappFilterKey = "hw_mc.ag.filter_zapp_enable";

    public static String getSystemProperty(String str) {
        String str2 = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The class object is passed as the receiver, which is ignored when the method is
            // static.
            return (String) cls.getMethod("get", String.class).invoke(cls, str);
        } catch (ClassNotFoundException e) {
            Log.e("PropertyUtil", "ClassNotFoundException get system properties error!", e);
            return str2;
        } catch (NoSuchMethodException e2) {
            Log.e("PropertyUtil", "NoSuchMethodException get system properties error!", e2);
            return str2;
        } catch (IllegalAccessException e3) {
            Log.e("PropertyUtil", "IllegalAccessException get system properties error!", e3);
            return str2;
        } catch (IllegalArgumentException e4) {
            Log.e("PropertyUtil", "IllegalArgumentException get system properties error!", e4);
            return str2;
        } catch (InvocationTargetException e5) {
            Log.e("PropertyUtil", "InvocationTargetException get system properties error!", e5);
            return str2;
        }
    }

    /**
     * Whether the device runs its simple home screen mode (setting "simpleui_mode" at 2); false
     * before the application context is known.
     */
    public static boolean isSimpleMode() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        Context context = wrapper == null ? null : wrapper.getContext();
        return context != null && Settings.System.getInt(context.getContentResolver(), "simpleui_mode", 1) == 2;
    }

    public static boolean isZappFilterEnabled() {
        return getBooleanSystemProperty(zappFilterKey, false);
    }

    public static boolean getBooleanSystemProperty(String str, boolean z) {
        String systemProperty = getSystemProperty(str);
        // Blank covers null, empty and whitespace-only text, all of which return z. Any other text
        // goes through Boolean.valueOf, which is true only for "true" in any letter case, so "1"
        // gives false.
        if (isBlank(systemProperty)) {
            return z;
        }
        return Boolean.valueOf(systemProperty).booleanValue();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
