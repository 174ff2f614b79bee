/*
 * Reads device facts (display metrics, total memory, locale parts, build display string, user id
 * and Google Play services state) and caches some of them. A static ConcurrentHashMap holds
 * TotalMem, Lang, Script and Country; each getter returns the cached value and fills it on a miss,
 * so language and country are never returned empty. refresh reloads memory only if it is not yet
 * cached, and it reloads locale every time. The separate totalMem field is set by getTotalMem and
 * read by isLowMemoryDevice.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUtil3 {
    /**
     * Mirrors the cached TotalMem in bytes; 0 means not yet measured, which makes
     * isLowMemoryDevice read ActivityManager itself.
     */
    private static long totalMem;
    private static Map<String, Object> cache = new ConcurrentHashMap();
    private static String extra = "";

    /**
     * getRealMetrics gives the full display size, including system bars; returns null if the
     * window service or its default display is missing.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display defaultDisplay;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null || (defaultDisplay = windowManager.getDefaultDisplay()) == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Empty values make getLanguage and getCountry reload. getScript reloads only on null, so the
     * script entry is removed.
     */
    public static void resetLocaleCache() {
        cache.put("Lang", "");
        cache.remove("Script");
        cache.put("Country", "");
    }

    public static int getGmsAvailability(Context context) {
        return com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }

    public static String getDisplayVersion() {
        try {
            // Reads the static DISPLAY field of com.huawei.system.BuildEx by reflection; when the
            // class or field is absent or inaccessible, or the value is null, Build.DISPLAY is
            // used.
            Object obj = Class.forName("com.huawei.system.BuildEx").getField("DISPLAY").get(null);
            return obj == null ? Build.DISPLAY : obj.toString();
        } catch (IllegalAccessException unused) {
            return Build.DISPLAY;
        } catch (NoSuchFieldException unused2) {
            return Build.DISPLAY;
        } catch (ClassNotFoundException unused3) {
            return Build.DISPLAY;
        }
    }

    /**
     * Cached after the first positive reading. Both readers return 0 on failure, and a 0 is not
     * cached, so the next call measures and logs again.
     */
    public static long getTotalMem(Context context) {
        Long l = (Long) cache.get("TotalMem");
        long j = 0;
        if (l != null) {
            j = l.longValue();
        } else {
            // The ActivityManager path reports bytes directly; the file path converts kB to bytes.
            if (DeviceFlags.isSdkAtLeast16) {
                j = getTotalMemFromActivityManager(context);
            } else {
                j = getTotalMemFromFile(context);
            }
            if (j > 0) {
                cache.put("TotalMem", j);
                totalMem = j;
            }
            AppStoreLogger.info("DeviceUtil", "getTotalMem: " + j);
        }
        return j;
    }

    public static String getCountry() {
        String str = (String) cache.get("Country");
        if (TextUtils.isEmpty(str)) {
            updateLocaleCache();
            str = (String) cache.get("Country");
        }
        return str;
    }

    /**
     * UserHandle.myUserId is static and reached by reflection, so the Class passed to invoke is
     * ignored as receiver. Any reflection failure is logged and yields 0.
     */
    public static int getCurrentUserId() {
        int i = 0;
        try {
            Class<?> cls = Class.forName("android.os.UserHandle");
            return ((Integer) cls.getMethod("myUserId", new Class[0]).invoke(cls, new Object[0])).intValue();
        } catch (IllegalArgumentException e) {
            AppStoreLogger.error("DeviceUtil", "get current uid IllegalArgumentException! " + e.toString());
            return i;
        } catch (ClassNotFoundException e2) {
            AppStoreLogger.error("DeviceUtil", "get current uid ClassNotFoundException! " + e2.toString());
            return i;
        } catch (NoSuchMethodException e3) {
            AppStoreLogger.error("DeviceUtil", "get current uid NoSuchMethodException! " + e3.toString());
            return i;
        } catch (InvocationTargetException e4) {
            AppStoreLogger.error("DeviceUtil", "get current uid InvocationTargetException! " + e4.toString());
            return i;
        } catch (IllegalAccessException e5) {
            AppStoreLogger.error("DeviceUtil", "get current uid IllegalAccessException! " + e5.toString());
            return i;
        }
    }

    // Reads the first line of /proc/meminfo (MemTotal, in kB) and returns it in bytes.
    private static long getTotalMemFromFile(Context context) {
        long mem = 0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8"));
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                // Example: "MemTotal:    3875064 kB" splits on whitespace into MemTotal:, 3875064
                // and kB, so index 1 gives 3875064, returned as 3968065536 bytes.
                mem = Long.parseLong(readLine.split("\\s+")[1]);
            }
        } catch (NumberFormatException e) {
            AppStoreLogger.error("DeviceUtil", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            AppStoreLogger.error("DeviceUtil", e.getMessage());
        } catch (FileNotFoundException unused) {
            AppStoreLogger.error("DeviceUtil", "getTotalMemFromFile FileNotFoundException");
        } catch (IOException e) {
            AppStoreLogger.error("DeviceUtil", e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    AppStoreLogger.error("DeviceUtil", e.getMessage());
                }
            }
        }
        // On any failure mem stays 0, so 0 is returned.
        return mem * 1024;
    }

    /**
     * Returns 0 if the service lookup or query throws, for example when context is null.
     */
    private static long getTotalMemFromActivityManager(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        } catch (Exception e) {
            AppStoreLogger.error("DeviceUtil", e.getMessage());
            return 0;
        }
    }

    public static String getLanguage() {
        String str = (String) cache.get("Lang");
        if (TextUtils.isEmpty(str)) {
            updateLocaleCache();
            str = (String) cache.get("Lang");
        }
        return str;
    }

    public static String getCachedExtra() {
        return extra;
    }

    public static void refresh(Context context) {
        getTotalMem(context);
        updateLocaleCache();
    }

    /**
     * Formatted as width_height in pixels, for example 1080_2340; empty when no metrics are
     * available.
     */
    public static String getScreenResolution() {
        String str = "";
        DisplayMetrics displayMetrics = getDisplayMetrics(ApplicationWrapper.getInstance().getContext());
        if (displayMetrics != null) {
            str = String.valueOf(displayMetrics.widthPixels) + "_" + String.valueOf(displayMetrics.heightPixels);
        }
        return str;
    }

    // Devices with at most 3 GB of total memory count as low-memory devices.
    public static boolean isLowMemoryDevice(Context context) {
        // Fills totalMem here without touching the cache map. If this reading also fails, totalMem
        // stays 0 and the device counts as low-memory, since 0 is at most 3221225472 (3 × 1024³
        // bytes).
        if (totalMem == 0) {
            totalMem = getTotalMemFromActivityManager(context);
        }
        return totalMem <= 3221225472L;
    }

    /**
     * densityDpi as a decimal string, for example "480"; empty when no metrics are available.
     */
    public static String getScreenDensity() {
        String str = "";
        DisplayMetrics displayMetrics = getDisplayMetrics(ApplicationWrapper.getInstance().getContext());
        if (displayMetrics != null) {
            str = String.valueOf(displayMetrics.densityDpi);
        }
        return str;
    }

    public static String getScript() {
        String str = (String) cache.get("Script");
        if (str == null) {
            updateLocaleCache();
            str = (String) cache.get("Script");
        }
        return str;
    }

    /**
     * Needs all three: the GMS package is found, it has ApplicationInfo.FLAG_SYSTEM (bit 1), and
     * availability is 0 (SUCCESS) or 2 (SERVICE_VERSION_UPDATE_REQUIRED). A system copy that only
     * needs an update therefore still counts.
     */
    public static boolean isGmsSystemApp() {
        Context context = ApplicationWrapper.getInstance().getContext();
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo2("com.google.android.gms", context, 0);
        if (packageInfo == null) {
            AppStoreLogger.warn("DeviceUtil", "Google Play services is missing.");
            return false;
        } else if ((packageInfo.applicationInfo.flags & 1) != 1) {
            return false;
        } else {
            int gmsAvailability = getGmsAvailability(context);
            if (gmsAvailability == 0 || gmsAvailability == 2) {
                return true;
            }
            return false;
        }
    }

    /**
     * Writes all three keys together from the default Locale, using en and US for an empty or
     * unavailable language or country. Script is empty below Lollipop, where Locale.getScript does
     * not exist, and whenever the locale has none. Example: zh_Hans_CN stores zh, Hans and CN.
     */
    private static void updateLocaleCache() {
        String str;
        String str2;
        String str3;
        String str4 = "";
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                str2 = locale.getScript();
            } else {
                str2 = str4;
            }
            str = locale.getCountry();
            str3 = language;
        } else {
            str = "US";
            str3 = "en";
            str2 = str4;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "en";
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = str4;
        }
        if (TextUtils.isEmpty(str)) {
            str = "US";
        }
        cache.put("Lang", str3);
        cache.put("Script", str2);
        cache.put("Country", str);
    }
}
