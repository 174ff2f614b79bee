/*
 * Works out the device's system UI level once, from the static initializer, and answers theming
 * questions through static checks. init reads the SDK integer from BuildEx and maps it to a level.
 * If no range matches, it falls back to a version property, and it then probes ActionBarEx. The
 * OrLater checks compare the raw SDK integer, while isEmui41, isEmui40To41 and isEmui50 compare
 * the derived level, so a level taken from the property fallback affects only the latter group.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.android.app.ActionBarEx;
import com.huawei.android.os.BuildEx;

public class EmuiHelper {
    private static final String TAG = "bg3";
    private static boolean hasActionBarEx;
    /**
     * A value of -1 means unknown. It stays -1 when neither source matches, and in that case
     * ActionBarEx is never probed.
     */
    private static int emuiLevel = -1;
    private static int emuiSdkVersion;

    static {
        init();
    }

    /**
     * Without ActionBarEx, color i is applied first. For SDK integers 9 through 20, reflection
     * then fetches the primary color and a suggested foreground style, which overrides that color:
     * i when the style is 0, i2 otherwise. If either reflective call returns null, the earlier
     * color stays.
     */
    public static void applyTextColor(TextView textView, int i, int i2, Context context) {
        if (!hasActionBarEx()) {
            textView.setTextColor(context.getResources().getColor(i));
        }
        if (isEmui9OrLater() && !isEmui21OrLater()) {
            Object obj = ReflectUtils2.invokeStatic("com.huawei.android.immersion.ImmersionStyle", "getPrimaryColor", new Class[]{Context.class}, new Object[]{context});
            if (obj != null) {
                Object obj2 = ReflectUtils2.invokeStatic("com.huawei.android.immersion.ImmersionStyle", "getSuggestionForgroundColorStyle", new Class[]{int.class}, new Object[]{Integer.valueOf(((Integer) obj).intValue())});
                if (obj2 != null) {
                    textView.setTextColor(((Integer) obj2).intValue() == 0 ? context.getResources().getColor(i) : context.getResources().getColor(i2));
                }
            }
        }
    }

    public static boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        // A dark theme is detected when the probe color resolves to the same value as its dark
        // variant; isNovaTheme uses the same comparison with the nova variant.
        return resources.getColor(ColorResourceIds2.sns_check_theme_color) == resources.getColor(ColorResourceIds2.sns_check_theme_dark_color);
    }

    public static String getThemePrefix() {
        return (AppContext2.getAppContext() == null || !isDarkTheme(AppContext2.getAppContext())) ? "light_" : "dark_";
    }

    public static boolean isNovaTheme(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        return resources.getColor(ColorResourceIds2.sns_check_theme_color) == resources.getColor(ColorResourceIds2.sns_check_theme_nova_color);
    }

    public static boolean hasActionBarEx() {
        return hasActionBarEx;
    }

    private static void init() {
        emuiSdkVersion = readEmuiSdkInt();
        HwsnsLogger.debug(TAG, "getEmuiType emuiVersionCode=" + emuiSdkVersion);
        // Ranges are checked from the highest down, so the first match wins. For example, 17
        // through 20 give level 90 and 10 gives 41. Values below 7, including the 0 from a failed
        // read, leave the level at -1.
        int i = emuiSdkVersion;
        if (i >= 21) {
            emuiLevel = 100;
        } else if (i >= 17) {
            emuiLevel = 90;
        } else if (i >= 11) {
            emuiLevel = 50;
        } else if (i >= 10) {
            emuiLevel = 41;
        } else if (i >= 9) {
            emuiLevel = 40;
        } else if (i >= 8) {
            emuiLevel = 31;
        } else if (i >= 7) {
            emuiLevel = 30;
        }
        if (emuiLevel == -1) {
            detectEmuiLevelFromProperty();
        }
        // This must run after the level is settled, because checkActionBarEx only probes when the
        // level is known.
        hasActionBarEx = checkActionBarEx();
        checkSettingsEx();
        if (HwsnsLogger.isDebugEnabled()) {
            HwsnsLogger.debug(TAG, "init emui version is " + emuiLevel + ", hasActionBarEx=" + hasActionBarEx);
        }
    }

    private static int readEmuiSdkInt() {
        int i;
        try {
            i = BuildEx.VERSION.EMUI_SDK_INT;
        } catch (Throwable unused) {
            HwsnsLogger.warn(TAG, "can't get emui code.");
            i = 0;
        }
        return i;
    }

    private static void detectEmuiLevelFromProperty() {
        String str = SystemPropertyUtil2.ProductInfo.EMUI_VERSION;
        HwsnsLogger.debug(TAG, "isNeed2UseHwEmui :" + str);
        if (str.contains("EmotionUI_3.0")) {
            emuiLevel = 30;
        } else if (str.contains("EmotionUI_3.1")) {
            emuiLevel = 31;
        } else if (str.contains("EmotionUI_4.0")) {
            emuiLevel = 40;
        } else if (str.contains("EmotionUI_4.1")) {
            emuiLevel = 41;
        } else if (str.contains("EmotionUI_5.0")) {
            emuiLevel = 50;
        } else if (str.contains("EmotionUI_9.0")) {
            emuiLevel = 90;
        }
    }

    private static void checkSettingsEx() {
        try {
            if (emuiLevel != -1) {
                TextUtils.isEmpty("simpleui_mode");
            }
        } catch (Throwable unused) {
            HwsnsLogger.warn(TAG, "SettingsEx class not found: ");
        }
    }

    public static boolean isEmui21OrLater() {
        return emuiSdkVersion >= 21;
    }

    public static boolean isEmui9OrLater() {
        return emuiSdkVersion >= 9;
    }

    public static boolean isEmui10OrLater() {
        return emuiSdkVersion >= 10;
    }

    public static boolean isEmui11OrLater() {
        return emuiSdkVersion >= 11;
    }

    public static boolean isEmui17OrLater() {
        return emuiSdkVersion >= 17;
    }

    private static boolean checkActionBarEx() {
        boolean z = false;
        try {
            if (emuiLevel != -1) {
                // The result is discarded; the call only tests that the method can be linked and
                // run, and any failure leaves the flag false.
                ActionBarEx.getDragAnimationStage(null);
                z = true;
            }
        } catch (Throwable unused) {
            HwsnsLogger.warn(TAG, "ActionBarEx class not found: ");
        }
        return z;
    }

    public static boolean isEmuiVersionKnown() {
        return -1 != emuiLevel;
    }

    public static boolean isEmui41() {
        return emuiLevel == 41;
    }

    public static boolean isEmui40To41() {
        return emuiLevel == 40 || isEmui41();
    }

    public static boolean isEmui50() {
        return emuiLevel == 50;
    }

    public static boolean isHwTintOrNewer() {
        // Returns true when the hw_tint system property is true, or on any Android release above
        // API 28 regardless of the property.
        return SystemPropertyUtil2.getBooleanProperty("ro.config.hw_tint", Boolean.valueOf(false)) || Build.VERSION.SDK_INT > 28;
    }

    public static boolean isEmui9OrLaterFromBuildEx() {
        try {
            // Reads BuildEx directly instead of the cached value, and returns false rather than
            // throwing when the class cannot be used.
            if (BuildEx.VERSION.EMUI_SDK_INT >= 9) {
                return true;
            }
            return false;
        } catch (Throwable unused) {
            HwsnsLogger.warn(TAG, "can't get emui BuildEx.");
            return false;
        }
    }
}
