/*
 * Gathers static helpers for the drive documents UI: a per-type sort setting packed into one long,
 * date and file-name formatting, and window, action bar and screen measurements. The sort setting
 * flows through getSortInfo, which loads it once from device-protected preferences into
 * sortInfoCache, and through setSortInfo, which rewrites one 4-bit slot and saves both cache and
 * preferences. getSortField, getSortOrder and isDescending read slots from that value. Locale
 * checks go through LocaleUtil to pick date patterns. The remaining helpers are independent and
 * mostly return early or fall back to 0 on null input.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.ConstantHolder;
import com.huawei.appgallery.quicknotekit.DeviceCategoryUtil;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

import java.io.File;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class HiDiskCommonUtil {
    /**
     * 中文字符匹配
     */
    private static final Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]+");
    /**
     * Evaluated once when the class loads, so it reflects the API check at that moment and never
     * changes afterwards.
     */
    public static final boolean deviceFlag = BaseCommonUtil.isAtLeastApi17();
    /**
     * 排序缓存
     */
    private static long sortInfoCache = -1;

    /**
     * 颜色
     */
    private static volatile int cachedColor;

    private static boolean cachedFlag;

    private static FileModel currentFile;

    private static boolean enabledFlag = false;

    /**
     * 排序类目
     */
    public static int getSortField(int type) {
        // Type -1 bypasses the stored setting and always yields field 3; any other type reads its
        // own 4-bit slot.
        if (type == -1) {
            return 3;
        }
        long sortInfo = getSortInfo();
        // Each type owns bits type*4 to type*4+3; for example with sortInfo 0x93, type 0 gives 3
        // and type 1 gives 9. Types above 15 shift past the long, and Java masks a long shift
        // distance to 6 bits, so type 16 reads the type 0 slot.
        return (int) ((sortInfo >> type * 4) & 0xF);
    }

    public static int getCachedColor(Context context) {
        // A cached value of 0 means nothing is cached, and in that case 0 is returned whether or
        // not the context is null.
        if (cachedColor != 0) {
            return cachedColor;
        }
        if (context == null) {
            return 0;
        }
        return cachedColor;
    }

    public static int compareByModifiedTime(CommonFileBean a, CommonFileBean b, Collator collator) {
        long aTime = a.getLastModified();
        long bTime = b.getLastModified();

        // Orders newest first: a later modification time sorts before an earlier one, e.g. aTime
        // 200 and bTime 100 give -1.
        if (aTime > bTime) {
            return -1;
        } else if (aTime < bTime) {
            return 1;
        } else {
            // Equal times fall back to a collator comparison of the names lower-cased with an
            // English locale, with a null name compared as an empty string.
            String aName = a.getFileName() == null ? "" : a.getFileName().toLowerCase(new Locale("en"));
            String bName = b.getFileName() == null ? "" : b.getFileName().toLowerCase(new Locale("en"));
            return collator.compare(aName, bName);
        }
    }

    public static long getLong(long variable) {
        return variable;
    }

    /**
     * 将时间字符串解析为毫秒
     */
    public static long parseDateToMillis(String time, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // Starts from the current time, so an unparsable string yields now rather than an
        // exception; the failure is only logged.
        Date date = new Date();
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            DriveDocsLogger.error("HiDiskCommonUtil", "getStringToDate: ParseException");
        }
        return date.getTime();
    }

    public static String formatDate(long dateLong, String pattern) {
        Date date = new Date(dateLong);
        // Uses the default time zone and the caller's pattern; a fresh SimpleDateFormat is built
        // per call, since that class keeps mutable parsing state.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取文件的后缀名
     */
    public static String getFileExtension(File file) {
        // A null File is rejected here; the name-based overload then applies its own checks and
        // device model exclusions.
        if (null == file) {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        return getFileExtension(file.getName());
    }

    /**
     * 获取文件的后缀名
     */
    public static String getFileExtension(String file) {
        // Null or empty names throw IllegalArgumentException instead of returning an empty
        // extension.
        if (TextUtils.isEmpty(file)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + file);
        }

        String ext = "";
        int idx = file.lastIndexOf(".");
        int ext_idx = idx + 1;
        // idx > 0 skips names whose only dot is the first character, so ".profile" has no
        // extension; a trailing dot as in "a." gives an empty extension, and "Report.PDF" gives
        // "pdf".
        if (idx > 0 && file.length() >= ext_idx) {
            ext = SafeString.substring(file, ext_idx).toLowerCase(Locale.getDefault());

            // On the listed device models the extensions qcp and asf respectively are reported as
            // empty; only the last model check upper-cases the model string before matching.
            boolean audioResOfParticularModel =
                    (Build.MODEL.contains("U9500") || Build.MODEL.contains("U9200"))
                            && ext.equals("qcp");

            boolean videoResOfParticularModel =
                    Build.MODEL.toUpperCase(Locale.getDefault()).contains("U9202")
                            && ext.equals("asf");

            if (audioResOfParticularModel || videoResOfParticularModel) {
                return "";
            }
        }
        return ext;
    }

    public static String formatDateByLocale(Date date) {
        String pattern = "";
        // Chinese locales get a year-first pattern and English locales a day-first one, both with
        // 24-hour time; every other language is delegated to TimeUtil.formatDateTime with the
        // date's millisecond value.
        if (isChineseLocale()) {
            pattern = "yyyy/MM/dd HH:mm:ss";
        } else if (isEnglishLocale()) {
            pattern = "dd/MM/yyyy HH:mm:ss";
        } else {
            return TimeUtil.formatDateTime(date.getTime());
        }
        return formatDateWithPattern(date, pattern);
    }

    private static String formatDateWithPattern(Date date, String pattern) {
        String result = "";
        CharSequence s = DateFormat.format(pattern, date);
        // DateFormat.format returns a CharSequence; only a String result is used, otherwise an
        // empty string is returned.
        if (s instanceof String) {
            result = (String) s;
        }
        return result;
    }

    /**
     * 设置排序
     */
    public static void setSortInfo(int type, long sortInfo) {
        // Negative types are ignored, which also leaves the -1 case to getSortField's fixed
        // answer.
        if (type < 0) {
            return;
        }
        long oldSortInfo = getSortInfo();
        // Example: type 1 and sortInfo 9 build mask 0xF0, clear bits 4 to 7 of the old value and
        // OR in 0x90, leaving other slots untouched. sortInfo must fit in 4 bits, because any
        // higher bits are ORed into neighbouring slots unmasked.
        long mask = 0xF;

        // 每种类型占4位
        mask = mask << (type * 4);

        long mField = sortInfo << (type * 4);
        oldSortInfo &= ~mask;
        long newSortInfo = oldSortInfo | mField;
        // The cache is updated before the write, so this process sees the new value even when the
        // preferences are unavailable; commit writes synchronously on the calling thread.
        sortInfoCache = newSortInfo;

        SharedPreferences preferences = DeviceProtectedPreferences.getDeviceProtectedPreferences(
                AppContext.getAppContext(),
                "sortInfo",
                Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong("allSortInfo", newSortInfo).commit();
        }
    }

    /**
     * 设置Tab导航栏颜色
     */
    public static void setSplitActionBarBackground(Activity activity) {
        // Also skipped when DeviceUtils.isMagicUiSupported() is true, logging the same message as
        // for a null activity.
        if (activity == null || DeviceUtils.isMagicUiSupported()) {
            DriveDocsLogger.info("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setSplitBackgroundDrawable(activity.getResources()
                    .getDrawable(DrawableResources.docskit_hidisk_actionbar_split_bg, activity.getTheme()));
        }
    }

    /**
     * 重置背景颜色
     */
    public static void setViewBackgroundColor(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null || view == null) {
            return;
        }
        view.setBackgroundColor(resources.getColor(ColorResources.docskit_hidisk_color_about_backgroud));
    }

    /**
     * 滚动到顶部
     */
    public static void scrollToTop(final View view) {
        if (view == null) {
            return;
        }
        // ListView scrolls smoothly over 600 ms, GridView's scroll is posted to the view's message
        // queue so it runs after the current pass, RecyclerView jumps without animation, and any
        // other view type is left alone.
        if (view instanceof ListView) {
            ((ListView) view).smoothScrollToPositionFromTop(0, 0, 600);
        } else if (view instanceof GridView) {
            final GridView gridView = (GridView) view;
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    gridView.smoothScrollToPositionFromTop(0, 0, 600);
                }
            });
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
    }

    /**
     * 按钮宽度
     */
    public static void setButtonWidth(HwButton mSaveButton, Context context) {
        if (context == null) {
            DriveDocsLogger.error("HiDiskCommonUtil", "setButtonWidthForAll context is null");
            return;
        }
        // The button must already have layout params, since their width is overwritten in place
        // and reapplied.
        boolean isLan = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int screenWidth = CommonUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = mSaveButton.getLayoutParams();
        boolean isNotNearSquareScreen = isLan && !UiUtil.isNearSquareScreen(context);
        boolean isNearSquareScreenMultiWindow =
                UiUtil.isNearSquareScreen(context) && UiUtil.isInMultiWindow(ActivityHolder.getActivity());
        // Quarter width is used in landscape on a screen that is not near-square, or on a
        // near-square screen in multi-window mode; otherwise half width, e.g. 270 or 540 px on a
        // 1080 px wide screen.
        if (isNotNearSquareScreen || isNearSquareScreenMultiWindow) {
            layoutParams.width = screenWidth / 4;
        } else {
            layoutParams.width = screenWidth / 2;
        }
        mSaveButton.setLayoutParams(layoutParams);
    }

    /**
     * 下载按钮宽度
     */
    public static void setProgressButtonWidth(HwProgressButton mDownLoadButton, Context context) {
        int w = CommonUtil.getScreenWidth(context);
        // Caps the max width of the view returned by getPercentage at a quarter of the screen
        // width; the button's own layout size is untouched.
        mDownLoadButton.getPercentage().setMaxWidth(w / 4);
    }

    public static boolean isEnabled() {
        return enabledFlag;
    }

    public static int getSortOrder(int type) {
        int sortField = getSortField(type);
        // Keeps the low two bits of the type's slot, e.g. field 9 gives order 1; bit 8 is read
        // separately by isDescending.
        return sortField & 0x3;
    }

    public static long getMillisThirtyDaysBefore(long lastModified) {
        // Round-trips through a day-only pattern to truncate to local midnight, then subtracts 30
        // days of 86,400,000 ms each, 2,592,000,000 ms in all.
        String timeString = formatDate(lastModified, "yyyy-MM-dd");

        long lastModifyMillis = parseDateToMillis(timeString, "yyyy-MM-dd");
        return lastModifyMillis - 3600000L * 24 * 30;
    }

    public static FileModel getCurrentFile() {
        return currentFile;
    }

    public static KeywordHighlighter getThemeAccent(Context context) {
        // Prefers the cached color; when none is cached the accent color resource is read, so
        // context must be non-null in that case.
        int color = getCachedColor(context);
        return color != 0 ? new KeywordHighlighter(color) : new KeywordHighlighter(context.getResources().getColor(
                ColorResources.appgallery_color_accent));
    }

    public static void applyImmersive(Activity activity) {
        BaseCommonUtil.showStatusBar(activity);
    }


    public static boolean isChinese(String chineseString) {
        // matches() needs the whole string to consist of characters from U+4E00 to U+9FA5, so
        // mixed or empty strings give false.
        return chinesePattern.matcher(chineseString).matches();
    }

    /**
     * 获取屏幕真实高度
     */
    public static int getScreenRealHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int sdkInt = Build.VERSION.SDK_INT;
        String errorMsg;
        // API 14 to 16 read the raw height through reflection, below 14 the metrics height is
        // returned directly, and 17 and above call getRealSize through reflection. Any reflection
        // failure is logged and falls back to the metrics height.
        if (sdkInt >= 14 && sdkInt < 17) {
            errorMsg = "getScreenRealHeight Exception: getRawHeight";
            try {
                return (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (RuntimeException e) {
                errorMsg = "getScreenRealHeight RuntimeException: getRawHeight";
            } catch (Exception e) {
                // 使用默认的错误信息
            }
        } else {
            if (sdkInt < 17) {
                return heightPixels;
            }
            errorMsg = "getScreenRealHeight Exception: ";
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                return point.y;
            } catch (RuntimeException e) {
                errorMsg = "getScreenRealHeight RuntimeException: ";
            } catch (Exception e) {
                // 使用默认的错误信息
            }
        }
        DriveDocsLogger.error("HiDiskCommonUtil", errorMsg);
        return heightPixels;
    }

    public static long getSortInfo() {
        // sortInfoCache uses -1 to mean not loaded; the first call reads allSortInfo from the
        // device-protected sortInfo preferences, defaulting to ConstantHolder.VALUE, and caches
        // it. A stored -1 looks the same as not loaded, so it is reread on every call.
        long ret = sortInfoCache;

        if (ret == -1) {
            SharedPreferences preferences = DeviceProtectedPreferences.getDeviceProtectedPreferences(
                    AppContext.getAppContext(),
                    "sortInfo",
                    Context.MODE_PRIVATE);

            if (preferences != null) {
                ret = preferences.getLong("allSortInfo", ConstantHolder.VALUE);
            } else {
                ret = ConstantHolder.VALUE;
            }
            sortInfoCache = ret;
        }
        return ret;
    }

    public static void setSortInfoCache(long sortInfoCache) {
        // Overwrites the cache without touching preferences; passing -1 makes the next getSortInfo
        // reload from storage.
        HiDiskCommonUtil.sortInfoCache = sortInfoCache;
    }

    public static void setNoNotchMode(Activity activity) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            // The field is looked up reflectively and made accessible through FieldAccessAction
            // before 0 is written into this window's attributes object; if the running platform
            // lacks the field, the exception is logged and nothing changes.
            Field layoutInDisplayCutoutMode = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            PrivilegedAction action = new FieldAccessAction(layoutInDisplayCutoutMode);
            AccessController.doPrivileged(action);
            layoutInDisplayCutoutMode.set(lp, 0);
        } catch (Exception e) {
            DriveDocsLogger.error("HiDiskCommonUtil", "setModeNoUseNotchFlag Exception");
        }
    }

    /**
     * 特定字段降序
     */
    public static boolean isDescending(int type) {
        int sortField = getSortField(type);
        // Bit 8 of the 4-bit slot marks descending; e.g. field 9 is descending and field 3 is not.
        return (sortField & 8) == 8;
    }

    /**
     * 是否以中文开头
     */
    public static boolean startsWithChinese(String src) {
        if (src == null) {
            return false;
        }
        // Only the first character is tested against the ideograph pattern.
        return isChinese(SafeString.substring(src, 0, 1));
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection and converts it to pixels; any failure leaves the height at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            DriveDocsLogger.error("HiDiskCommonUtil", "getStatusBarHeight Exception: ");
        }
        return statusBarHeight;
    }

    public static void setNavigationBarGray(Activity activity) {
        if (activity != null) {
            activity.getWindow()
                    .setNavigationBarColor(activity.getResources().getColor(ColorResources.docskit_hidisk_navigation_bar_bg_gray));
        }
    }

    /**
     * 判断是否为中文语言环境
     */
    public static boolean isChineseLocale() {
        // Compares only the language code of the default locale, so every regional variant of zh
        // counts as Chinese.
        return LocaleUtil.getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * 隐藏浅色导航栏
     */
    public static void hideLightNavigationBar(Activity activity) {
        if (!UiUtil.supportsTint()) {
            return;
        }
        if (activity != null) {
            // Clears only the light navigation bar flag and keeps every other system UI flag
            // already set.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 判断是否为英文语言环境
     */
    public static boolean isEnglishLocale() {
        return LocaleUtil.getLanguage().equalsIgnoreCase("en");
    }

    /**
     * 判断设备类型
     */
    public static boolean isSpecialDeviceType(Context ctx) {
        if (ctx == null) {
            return false;
        }
        int deviceCategory = DeviceCategoryUtil.getDeviceCategory(ctx);
        // Only category 102 counts; the -1 result and every other category give false.
        if (deviceCategory == -1) {
            return false;
        }
        return deviceCategory == 102;
    }

    public static void setNavigationBarWhite(Activity activity) {
        if (activity != null) {
            activity.getWindow()
                    .setNavigationBarColor(activity.getResources().getColor(ColorResources.docskit_hidisk_navigation_bar_bg_white));
        }
    }

    public static boolean getFlag() {
        return cachedFlag;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setSplitBackgroundGray(Activity activity) {
        if (activity == null || DeviceUtils.isMagicUiSupported()) {
            DriveDocsLogger.info("HiDiskCommonUtil", "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // Same gating as setSplitActionBarBackground, but paints a solid gray ColorDrawable
            // instead of the drawable resource.
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(
                    activity.getResources().getColor(ColorResources.docskit_hidisk_navigation_bar_bg_gray)));
        }
    }

    /**
     * Wraps setAccessible in a PrivilegedAction for AccessController.doPrivileged; run returns
     * null because only the side effect matters.
     */
    private static class FieldAccessAction implements PrivilegedAction {
        private Field f;

        public FieldAccessAction(Field tmpF) {
            f = tmpF;
        }

        @Override
        public Object run() {
            f.setAccessible(true);
            return null;
        }
    }
}
