/*
 * Gathers device and display facts for the SDK: screen metrics, keyboard state, OS and vendor
 * traits read by reflection on system property classes, the CPU hardware name, and random hex ids.
 * The terminal type and the Harmony check are worked out once per process and cached in static
 * fields under the class lock. getTerminalType reads the app context from MediaDataWrapper, so
 * that context must be set before the first call. The device id round-trips through one
 * SharedPreferences file and key, shared by getDeviceIdFromSP and setDeviceIdToSP.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtil {
    public static final int DEVICETYPE_UDID = 9;
    /**
     * Null until getTerminalType first runs; after that it stays fixed for the process.
     */
    private static Integer cachedTerminalType;
    /**
     * Null until isHarmony first runs; a failed lookup is cached as false as well.
     */
    private static Boolean cachedHarmony;
    private static final char[] LOWER_HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static char[] encodeHex(byte[] bytes, boolean upperCase) {
        return encodeHexWithDigits(bytes, upperCase ? UPPER_HEX_DIGITS : LOWER_HEX_DIGITS);
    }

    /**
     * Each byte becomes two digits, high nibble first, so the output is twice the input length;
     * null gives an empty array.
     */
    private static char[] encodeHexWithDigits(byte[] bytes, char[] digits) {
        if (bytes == null) {
            return new char[0];
        }
        int dataLen = bytes.length;
        char[] out = new char[dataLen << 1];
        int i = 0;
        for (int j = 0; j < dataLen; j++) {
            // Masking before the shift keeps a negative byte's sign out of the index: byte 0xAB
            // (-85) gives 0xA0 >>> 4 = 10 and 0x0B = 11, so "ab" in lower case.
            out[i++] = digits[(bytes[j] & 0xf0) >>> 4];
            out[i++] = digits[bytes[j] & 0x0f];
        }
        return out;
    }

    private static String toHexString(byte[] src, boolean upperCase) {
        return src == null ? "" : new String(encodeHex(src, upperCase));
    }

    public static int dpToPx(Context context, int i) {
        // The product is truncated, not rounded: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) (i * context.getResources().getDisplayMetrics().density);
    }

    /**
     * generate device ID
     *
     * @return The generated deviceID
     */
    public static String generateDeviceId() {
        // The random UUID string is hashed and hex-encoded in lower case, so a 32-byte digest
        // gives a 64-character id. Each call yields a new value, so callers keep it stable by
        // storing it with setDeviceIdToSP.
        String deviceId = toHexString(Sha256Util.sha256(UUID.randomUUID().toString()), false);
        Logger.d("DeviceUtil", "No deviceId provided by user. Generate by MediaSdk");
        return deviceId;
    }

    public static String generateTraceId() {
        // Same recipe as generateDeviceId, so trace ids and device ids have the same form.
        String traceId = toHexString(Sha256Util.sha256(UUID.randomUUID().toString()), false);
        Logger.d("DeviceUtil", "Generate traceId by MediaSdk, traceId: " + traceId);
        return traceId;
    }

    public static String getDeviceIdFromSP(Context context) {
        // The file name and key must match setDeviceIdToSP. Returns "" when
        // nothing was stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.cloudservice.mediaservice", Context.MODE_PRIVATE);
        return sharedPreferences.getString("uuid.hash", "");
    }

    public static String getHardWare() {
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader =
                    new InputStreamReader(new FileInputStream("/proc/cpuinfo"), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String lastLine = "";
            // Only the last line is kept; the loop reads the whole file to reach it.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                lastLine = readLine;
            }
            // the last line of cpuinfo is expected to be "Hardware : <name>"
            if (lastLine.contains(" ")) {
                // Splits at the colon and the whitespace after it into at most two parts, so
                // "Hardware : Foo Bar" gives "Foo Bar" with inner spaces kept. When reading fails
                // or the last line has no such colon, Build.HARDWARE is returned instead, and the
                // finally block closes the reader on every path.
                String[] split = lastLine.split(":\\s+", 2);
                if (split.length > 1) {
                    return split[1];
                }
            }
        } catch (Exception e) {
            Logger.e("DeviceUtil", "getHardWare e:" + e.getClass());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.e("DeviceUtil", "close e:" + e.getClass());
                }
            }
        }
        return Build.HARDWARE;
    }

    public static String getModel() {
        String systemProperties = getSystemProperties("ro.product.model.real");
        // A null or empty property falls back to Build.MODEL.
        return TextUtils.isEmpty(systemProperties) ? Build.MODEL : systemProperties;
    }

    public static int getNavigationBarHeight(Context context) {
        int i = 0;
        if (context == null) {
            Logger.e("DeviceUtil", "getNavigationBarHeight context is null");
            return 0;
        }
        // Looks up the platform's own dimension resource by name; 0 comes back when the context is
        // null or the resource does not exist.
        int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            i = context.getResources().getDimensionPixelSize(identifier);
        }
        return i;
    }

    public static String getOSType() {
        return isHarmony() ? "Harmony" : "Android";
    }

    public static int getStatusBarHeight(Context context) {
        // Same lookup as getNavigationBarHeight but with no null check, so context must be
        // non-null.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static String getSystemProperties(String key) {
        try {
            // On API 27 and above a vendor class is loaded, below it the platform's hidden
            // SystemProperties class; both are called through a static get(String).
            Class<?> cls = Build.VERSION.SDK_INT >= 27 ? Class.forName("com.huawei.android.os.SystemPropertiesEx")
                    : Class.forName("android.os.SystemProperties");
            // The method is static, so the receiver passed to invoke is ignored. A missing class
            // or method is a checked throwable and lands in the second catch; either way the
            // result is null, which callers treat like an absent value.
            return (String) cls.getMethod("get", String.class).invoke(cls, key);
        } catch (RuntimeException e) {
            Logger.w("DeviceUtil", "getSystemProperties RuntimeException:" + e.getClass().getSimpleName());
            return null;
        } catch (Throwable th) {
            Logger.w("DeviceUtil", "getSystemProperties Exception:" + th.getClass().getSimpleName());
            return null;
        }
    }

    public static synchronized int getTerminalType() {
        if (cachedTerminalType == null) {
            Context appContext = MediaDataWrapper.getInstance().getAppContext();
            // Checked in order: TV UI mode on an isIdeaHub device gives 4, any other TV mode gives
            // 3, a large screen gives 2, else 0. Since the value is cached, later configuration
            // changes are not seen.
            cachedTerminalType = isRunTVClient(appContext) && isIdeaHub() ? Integer.valueOf(4)
                    : isRunTVClient(appContext) ? Integer.valueOf(3)
                    : isPad(appContext) ? Integer.valueOf(2) : Integer.valueOf(0);
        }
        return cachedTerminalType.intValue();
    }

    public static String getType() {
        // Unlike getTerminalType this is not cached; the UI mode is read on every call.
        return isRunTVClient(MediaDataWrapper.getInstance().getAppContext()) ? "TV" : "Android";
    }

    public static void hideInputKeyboard(View view) {
        if (view == null || view.getWindowToken() == null || view.getContext() == null) {
            Logger.e("DeviceUtil", "hideInputKeyboard v windowtoken or context is null");
            return;
        }
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        IBinder windowToken;
        if (activity == null || (windowToken = activity.getWindow().getDecorView().getWindowToken()) == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 2);
    }

    public static boolean isEMUI() {
        String systemProperties = getSystemProperties("ro.build.version.emui");
        // True only when the property is present and not blank after trimming.
        return (systemProperties == null || systemProperties.trim().equals("")) ? false : true;
    }

    public static boolean isHarmony() {
        boolean booleanValue;
        synchronized (DeviceUtil.class) {
            if (cachedHarmony == null) {
                try {
                    // getOsBrand is invoked statically by reflection; the comparison with
                    // "harmony" is exact and case-sensitive.
                    Object invoke = Class.forName("com.huawei.system.BuildEx").getDeclaredMethod("getOsBrand",
                            new Class[0]).invoke(null, new Object[0]);
                    cachedHarmony =
                            invoke != null && TextUtils.equals(invoke.toString(), "harmony") ? Boolean.TRUE : Boolean.FALSE;
                } catch (Exception e) {
                    Logger.e("Toast", "isHarmony Exception");
                    // Any failure, such as the class being absent, is cached as false, so the
                    // reflection is tried only once per process.
                    cachedHarmony = false;
                }
            }
            booleanValue = cachedHarmony.booleanValue();
        }
        return booleanValue;
    }

    public static boolean isIdeaHub() {
        // Only a case-insensitive manufacturer match is checked further; then any one of the two
        // model names or two hardware names, also case-insensitive, is enough.
        return Build.MANUFACTURER.equalsIgnoreCase("Huawei") ? Build.MODEL.equalsIgnoreCase("IdeaHub")
                || Build.MODEL.equalsIgnoreCase("CollaborationDevice") || Build.HARDWARE.equalsIgnoreCase("Ideahub2")
                || Build.HARDWARE.equalsIgnoreCase("CollaborationDevice2") : false;
    }

    /**
     * Determine whether the soft keyboard is open
     *
     * @param activity activity
     * @return true:open,false:not open
     */
    public static boolean isKeyboardOpen(Activity activity) {
        // In multi-window mode on API 24 and later the answer is true without measuring.
        if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
            return true;
        }
        int navigationBarHeight = getNavigationBarHeight(activity);
        View rootView = activity.getWindow().getDecorView().getRootView();
        int height = rootView.getHeight();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // The gap between the root view's height and the visible frame's bottom, less the
        // navigation bar, counts as keyboard height: height 2340, rect.bottom 1500 and a 126 px
        // bar give 2340-1500-126 = 714 > 0, so true; with rect.bottom 2214 the result is 0, so
        // false.
        return (height - rect.bottom) - navigationBarHeight > 0;
    }

    public static boolean isMagicUI() {
        String systemProperties = getSystemProperties("ro.build.version.magic");
        return (systemProperties == null || systemProperties.trim().equals("")) ? false : true;
    }

    public static boolean isPad(Context context) {
        // Large and extra-large screens count as pads.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isRunTVClient(Context context) {
        if (context == null) {
            return false;
        }
        // Only the television mode type counts; a null context answers false before any service
        // lookup.
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static int pxToDp(Context context, int i) {
        // Truncates like dpToPx: 27 px at density 2.75 gives 9.8, returned as 9.
        return (int) (i / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Set the deviceID to the local storage file SP
     *
     * @param context  environment variable
     * @param deviceId deviceID
     */
    public static void setDeviceIdToSP(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.cloudservice.mediaservice", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getDeviceIdFromSP already sees the new value.
        sharedPreferences.edit().putString("uuid.hash", deviceId).apply();
    }
}
