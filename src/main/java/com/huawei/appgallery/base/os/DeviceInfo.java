/*
 * Reads vendor build data for the device through reflection and system properties, falling back
 * from one source to the next when a lookup throws or yields nothing. The static fields are set at
 * class load in declaration order. EMUI_VERSION comes first, then IS_EMUI_DEVICE, which loads
 * EmuiSdkLevel, and that class reads EMUI_VERSION as its last fallback. MANUFACTURER comes last.
 * getSerial and getUdid read their value on each call. They turn failures into an empty string,
 * except that getUdid can return null when the SDK level is positive.
 */
package com.huawei.appgallery.base.os;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AndroidApiLevels;
import com.huawei.appgallery.quicknotekit.ClassPathUtil;
import com.huawei.appgallery.quicknotekit.DeviceChannelUtil;
import com.huawei.appgallery.quicknotekit.ReflectUtils3;

public class DeviceInfo {
    /**
     * Must stay declared before IS_EMUI_DEVICE, because initializing that field runs
     * readEmuiSdkInt, which reads this one as its last fallback and would otherwise see null.
     */
    public static final String EMUI_VERSION = readEmuiVersion();
    /**
     * True when any of the three sources in readEmuiSdkInt yields a level above zero.
     */
    public static final boolean IS_EMUI_DEVICE = EmuiSdkLevel.emuiSdkInt > 0;
    public static final String MANUFACTURER = SystemPropertiesReader.getStringProperty("ro.product.manufacturer", "");

    static {
        SystemPropertiesReader.getStringProperty("ro.product.brand", "");
        "HONOR".equalsIgnoreCase(MANUFACTURER);
        SystemPropertiesReader.getBooleanProperty("hw_sc.product.useBrandCust", false);
        "156".equals(SystemPropertiesReader.getStringProperty(getConfigPropertyName(), "0"));
        TextUtils.isEmpty(SystemPropertiesReader.getStringProperty("ro.com.google.gmsversion", ""));
        SystemPropertiesReader.getBooleanProperty("hw_sc.settings.support_hm_service", true);
    }

    public static class EmuiSdkLevel {
        public static final int emuiSdkInt = readEmuiSdkInt();

        private static int readEmuiSdkInt() {
            int i = 0;
            try {
                // Reads the static EMUI_SDK_INT field of the vendor BuildEx.VERSION class; any
                // failure, including a missing class, leaves 0.
                i = ((Integer) ReflectUtils3.getFieldValue(ReflectUtils3.findField(ReflectUtils3.forName("com.huawei.android.os.BuildEx$VERSION"), "EMUI_SDK_INT"), null)).intValue();
            } catch (Exception ignored) {
            }

            // Zero or below counts as absent, so the system property is tried next, and after it
            // the version string.
            if (i <= 0) {
                i = SystemPropertiesReader.getIntProperty("ro.build.hw_emui_api_level", 0);
            }

            if (i <= 0) {
                // The last resort maps the version string through AndroidApiLevels, and its result
                // is returned without checking that it is positive.
                return AndroidApiLevels.getApiLevel(EMUI_VERSION);
            }
            return i;
        }
    }

    private static String readEmuiVersion() {
        String str;
        try {
            // A reflection failure is folded into an empty string, so the property fallback below
            // covers a missing field as well as a null or empty one.
            str = (String) ReflectUtils3.getFieldValue(ReflectUtils3.findField(ReflectUtils3.forName("com.huawei.android.os.BuildEx"), "EMUI_VERSION"), null);
        } catch (Exception e) {
            str = "";
        }
        String nullToEmpty = nullToEmpty(str);
        return TextUtils.isEmpty(nullToEmpty) ? nullToEmpty(SystemPropertiesReader.getStringProperty("ro.build.version.emui", "")) : nullToEmpty;
    }

    public static String getDeviceIdentifier(Context context) {
        return DeviceChannelUtil.getChannel(context);
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Chooses the property key that holds the config value: ro.build.magic_api_level at 33 or
     * above selects the msc key, and anything lower selects the older key, including an absent
     * property, which reads as 0.
     */
    private static String getConfigPropertyName() {
        return SystemPropertiesReader.getIntProperty("ro.build.magic_api_level", 0) >= 33 ? "msc.config.optb" : "ro.config.hw_optb";
    }

    public static String getSerial() {
        String str;
        // From API 26 the serial comes from Build.getSerial, which throws SecurityException
        // without the needed permission; that exception and the literal "unknown" both become an
        // empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                str = Build.getSerial();
                if ("unknown".equalsIgnoreCase(str)) {
                    str = "";
                }
            } catch (SecurityException unused) {
                str = "";
            }
        } else {
            str = Build.SERIAL;
        }

        // Build.SERIAL may be null on older releases, and getSerialHash calls isEmpty on the
        // result, so it depends on this never being null.
        return nullToEmpty(str);
    }

    public static String getUdid() {
        String str;
        try {
            // Calls the static getUDID of the BuildEx class, whose path is resolved through
            // ClassPathUtil.
            str = (String) ReflectUtils3.invokeMethod(ReflectUtils3.findMethod(ReflectUtils3.forName(ClassPathUtil.getClassPath("com.huawei.android.os.BuildEx")), "getUDID", new Object[0]), null);
        } catch (ClassNotFoundException unused) {
            // When the SDK level is positive, a missing class or method yields null rather than
            // empty, and resolveDeviceId treats only null as the signal to try the IMEI.
            str = IS_EMUI_DEVICE ? null : "";
            return str;
        } catch (NoSuchMethodException unused2) {
            str = IS_EMUI_DEVICE ? null : "";
            return str;
        } catch (Exception unused3) {
            // Any other failure, such as an exception thrown by getUDID itself, yields an empty
            // string.
            str = "";
            return str;
        }

        return str;
    }
}
