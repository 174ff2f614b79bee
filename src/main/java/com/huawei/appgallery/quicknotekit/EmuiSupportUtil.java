/*
 * Reports the device's UI version data and framework title colors through a lazily built
 * singleton. The constructor reads the API level from a system property and falls back to parsing
 * the version string against the VERSION_NAMES table. It then looks up the display name, reads the
 * magic version name and API level, logs them and loads title colors from the framework resources.
 * Static helpers wrap a context in a theme and ask the platform immersion classes for a foreground
 * color style, choosing the class by the magic API level.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.hihonor.android.immersion.ImmersionStyle;
import com.huawei.appgallery.aguikit.AgUikitApplicationWrap;
import com.huawei.appgallery.aguikit.AgUikitLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * EMUI版本支持信息工具类
 */
public final class EmuiSupportUtil {
    /**
     * Maps numeric API levels to version names, and several names repeat; readEmuiVersion searches
     * it by name prefix and lookupVersionName by level.
     */
    private static final Map<Integer, String> VERSION_NAMES = new HashMap<>();

    private static EmuiSupportUtil instance;

    /**
     * Stays null when the framework color is absent; the getters then return the uikit black or
     * white color instead.
     */
    private Integer lightTitleColor = null;

    private Integer titleColor = null;

    /**
     * Field initializers run before the constructor body, so this property read happens first; the
     * constructor parses the version string only when it gives 0.
     */
    private int emuiVersion = readEmuiApiLevel();

    private String emuiVersionName;

    private String magicVersionName;

    private int magicApiLevel;

    static {
        VERSION_NAMES.put(1, "1.0");
        VERSION_NAMES.put(2, "1.5");
        VERSION_NAMES.put(3, "1.6");
        VERSION_NAMES.put(4, "2.0");
        VERSION_NAMES.put(5, "2.0");
        VERSION_NAMES.put(6, "2.3");
        VERSION_NAMES.put(7, "3.0");
        VERSION_NAMES.put(8, "3.0.5");
        VERSION_NAMES.put(8, "3.1");
        VERSION_NAMES.put(9, "4.0");
        VERSION_NAMES.put(10, "4.1");
        VERSION_NAMES.put(11, "5.0");
        VERSION_NAMES.put(12, "5.1");
        VERSION_NAMES.put(13, "5.1");
        VERSION_NAMES.put(14, "8.0");
        VERSION_NAMES.put(15, "8.1");
        VERSION_NAMES.put(16, "8.2");
        VERSION_NAMES.put(17, "9.0");
        VERSION_NAMES.put(18, "9.0.1");
        VERSION_NAMES.put(19, "9.1");
        VERSION_NAMES.put(20, "9.1.1");
        VERSION_NAMES.put(21, "10.0");
        VERSION_NAMES.put(22, "10.0.1");
        VERSION_NAMES.put(23, "10.1");
        VERSION_NAMES.put(24, "10.1.1");
        VERSION_NAMES.put(25, "11.0");
        VERSION_NAMES.put(26, "11.0.1");
        VERSION_NAMES.put(27, "11.1");
    }

    private EmuiSupportUtil() {
        if (emuiVersion == 0) {
            emuiVersion = readEmuiVersion();
        }
        emuiVersionName = lookupVersionName();
        magicVersionName = readMagicVersion();
        magicApiLevel = readMagicApiLevel();
        AgUikitLogger.instance.info("EMUISupportUtil", "emuiVersion:" + emuiVersion + ", emuiVersionName:"
                + emuiVersionName + ", magicUIVersionName:" + magicVersionName + ", magicApiLevel:" + magicApiLevel);
        initFwkColors(AgUikitApplicationWrap.getInstance().getContext());
    }

    /**
     * 获取主题Context
     *
     * @param context Context
     * @return EMUI主题Context
     */
    public static Context getEmuiAppContext(Context context) {
        Context result = context;
        try {
            // getIdentifier with null type and package needs the string resource to hold a full
            // "package:type/name" reference. A result of 0 leaves the original context in place.
            int emuiThemeId = context.getResources()
                    .getIdentifier(context.getResources().getString(UikitStrings.appgallery_theme_emui),
                            null,
                            null);
            if (emuiThemeId > 0) {
                result = new ContextThemeWrapper(context, emuiThemeId);
            }
        } catch (RuntimeException e) {
            AgUikitLogger.instance.error("StoreApplication", "Can't get EMUIAppContext:", e);
        }
        return result;
    }

    /**
     * Returns the part after a single underscore, e.g. "abc_9.1.0" gives "9.1.0"; no underscore,
     * more than one, or an empty input gives "".
     */
    private String extractVersionSuffix(String version) {
        String postFix = "";
        if (!TextUtils.isEmpty(version)) {
            String[] prefix = version.split("_");
            if (prefix.length == 2) {
                postFix = prefix[1];
            }
        }
        return postFix;
    }

    /**
     * 获取前景色
     *
     * @param activity activity
     * @return int
     */
    public static int getForegroundColorStyle(Context activity) {
        // 1 is returned whenever the immersion call fails, including on devices where the class or
        // method is missing at runtime, caught below as linkage errors.
        int colorStyle = 1;
        try {
            // From magic API level 33 upward the com.hihonor immersion class is used and below it
            // the com.huawei one; both are given the context's primary color.
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33) {
                colorStyle =
                    ImmersionStyle.getSuggestionForgroundColorStyle(ImmersionStyle.getPrimaryColor(activity));
            } else {
                colorStyle =
                    com.huawei.android.immersion.ImmersionStyle.getSuggestionForgroundColorStyle(
                            com.huawei.android.immersion.ImmersionStyle.getPrimaryColor(activity));
            }
        } catch (NoSuchMethodError e) {
            AgUikitLogger.instance.warn("EMUISupportUtil",
                    "getSuggestionForgroundColor NoSuchMethodError error" + e.toString());
        } catch (NoClassDefFoundError e) {
            AgUikitLogger.instance.warn("EMUISupportUtil",
                    "getSuggestionForgroundColor NoClassDefFoundError error" + e.toString());
        } catch (Exception e) {
            AgUikitLogger.instance.warn("EMUISupportUtil",
                    "get fwk primary color or suggestforgroundcolor error!" + e.toString());
        }
        return colorStyle;
    }

    private void initFwkColors(Context context) {
        try {
            Resources fwkRes = context.getResources();
            // Looks the colors up by name in the "androidhwext" package; an id of 0 means not
            // found and leaves the field null.
            int titleColorRes =
                    fwkRes.getIdentifier("emui_action_bar_title_text_color", "color", "androidhwext");
            int lightColorRes =
                    fwkRes.getIdentifier("emui_action_bar_title_text_color_light", "color", "androidhwext");
            if (titleColorRes > 0) {
                titleColor = fwkRes.getColor(titleColorRes);
            }
            if (lightColorRes > 0) {
                lightTitleColor = fwkRes.getColor(lightColorRes);
            }
        } catch (Exception e) {
            AgUikitLogger.instance.error("EMUISupportUtil", "init fwk color error!", e);
        }
    }

    private int readEmuiVersion() {
        String version = SystemPropertiesUtil.get("ro.build.version.emui", "");

        version = extractVersionSuffix(version);
        if (!TextUtils.isEmpty(version)) {
            // Returns the key of the first entry, in HashMap iteration order, whose name is a
            // prefix of the suffix. For "9.1.0" only "9.1" matches, giving 19. No match or an
            // empty suffix gives 0.
            for (Map.Entry<Integer, String> entry : VERSION_NAMES.entrySet()) {
                if (version.startsWith(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    private int readEmuiApiLevel() {
        return SystemPropertiesUtil.get("ro.build.hw_emui_api_level", 0);
    }

    /**
     * getInstance
     *
     * @return EMUISupportUtil
     */
    public static synchronized EmuiSupportUtil getInstance() {
        // Synchronized so that concurrent first calls build only one instance; that first build
        // reads colors through AgUikitApplicationWrap's context.
        if (null == instance) {
            instance = new EmuiSupportUtil();
        }
        return instance;
    }

    private int readMagicApiLevel() {
        return SystemPropertiesUtil.get("ro.build.magic_api_level", 0);
    }

    private String readMagicVersion() {
        return SystemPropertiesUtil.get("ro.build.version.magic", "");
    }

    /**
     * lookupVersionName
     *
     * @return String
     */
    private String lookupVersionName() {
        // A level with no entry, such as 0 when both sources fail, yields "" instead of null.
        String result = VERSION_NAMES.get(emuiVersion);
        if (null == result) {
            result = "";
        }
        return result;
    }

    /**
     * getLightTitleColor
     *
     * @return int
     */
    public int getLightTitleColor() {
        if (lightTitleColor != null) {
            return lightTitleColor;
        }
        // Resources are looked up again on each call while the framework color is missing.
        return AgUikitApplicationWrap.getInstance().getContext().getResources().getColor(UikitColors.emui_black);
    }

    /**
     * getEmuiVersion
     *
     * @return int
     */
    public int getEmuiVersion() {
        return emuiVersion;
    }

    /**
     * getEmuiVersionName
     *
     * @return String
     */
    public String getEmuiVersionName() {
        return emuiVersionName;
    }

    public int getTitleColor() {
        if (titleColor != null) {
            return titleColor;
        }
        return AgUikitApplicationWrap.getInstance().getContext().getResources().getColor(UikitColors.emui_white);
    }

    public int getMagicApiLevel() {
        return magicApiLevel;
    }

    public String getMagicVersionName() {
        return magicVersionName;
    }

    public boolean isEmui9Plus() {
        // Compares the numeric level, not the version name. In VERSION_NAMES level 17 is named
        // "9.0".
        return emuiVersion >= 17;
    }
}
