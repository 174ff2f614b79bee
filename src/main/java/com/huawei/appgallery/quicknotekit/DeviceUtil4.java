/*
 * Reads device build details from Android system properties by reflecting on
 * android.os.SystemProperties. Each getter prefers one key and falls back to another. Every read
 * goes through getSystemProperty, which logs and returns the supplied default when reflection
 * fails, so callers get an empty string instead of an exception. getDeviceModel then walks further
 * fallbacks through Build fields.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtil4 {
    public static String getDisplayVersion() {
        String huaweiVersion = getSystemProperty("ro.huawei.build.display.id", "");
        // An empty vendor value, including the default returned after a failed read, falls through
        // to ro.build.display.id.
        return TextUtils.isEmpty(huaweiVersion) ? getSystemProperty("ro.build.display.id", "") : huaweiVersion;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class, String.class);
            // The Class object is passed as the receiver; for a static method like this the
            // receiver argument is ignored by invoke.
            return (String) method.invoke(spClz, key, defaultValue);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException e) {
            // Only the key is logged, not the exception, and the caller-supplied default is
            // returned.
            LogX.error("DeviceUtil", "An exception occurred while reading SystemProperties: " + key);
            return defaultValue;
        }
    }

    public static String getLocale() {
        String locale = getSystemProperty("ro.product.locale", "");
        // Falls back to the language-only property when ro.product.locale is empty or unreadable.
        return TextUtils.isEmpty(locale) ? getSystemProperty("ro.product.locale.language", "") : locale;
    }

    /**
     * Order tried: ro.product.model.real, Build.MODEL, Build.PRODUCT, Build.DEVICE, then the
     * literal "unknown".
     */
    public static String getDeviceModel() {
        String model;
        String realModel = getSystemProperty("ro.product.model.real", "");
        if (!TextUtils.isEmpty(realModel)) {
            return realModel;
        }
        String buildModel = Build.MODEL;
        if (!TextUtils.isEmpty(buildModel)) {
            return buildModel;
        }
        if (TextUtils.isEmpty(buildModel)) {
            buildModel = Build.PRODUCT;
        }
        if (TextUtils.isEmpty(buildModel)) {
            buildModel = Build.DEVICE;
        }
        if (TextUtils.isEmpty(buildModel)) {
            return "unknown";
        }
        // Only PRODUCT or DEVICE values reach this cap, since a non-empty MODEL already returned;
        // a 70-character value keeps its first 64 characters.
        if (buildModel.length() > 64) {
            model = SafeString.substring(buildModel, 0, 64);
        } else {
            model = buildModel;
        }
        return model;
    }
}
