/*
 * Static helpers for the drive docs screens. They cover locale-aware text (relative times, file
 * sizes, plural counts, grouped numbers, argument order and slash removal for right-to-left
 * languages), bitmap corner rounding, storage-quota rounding, cache and directory deletion,
 * guarded activity launches, preferences, connectivity checks and pulling an error code out of a
 * server message. Most helpers take a Context, but several fetch one themselves from AppContext or
 * AppManager. API-level flags fixed at class load decide how parseTotalStorage scales a quota
 * before roundStorageSize snaps it to the base size doubled as often as needed. One RefreshHandler
 * is kept in a static field that callers fill and read through setInstance and getInstance.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.BiReportUtil;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.appgallery.quicknotekit.ProviderSecurityUtil;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.RefreshHandler;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Capability flags fixed once at class load from BaseCommonUtil API-level checks.
     * parseTotalStorage multiplies a raw total by 1000 or 1024 only when both useSystemUnits and
     * useSdkUnits are false. useDecimalUnits also chooses that multiplier and the base quota
     * below.
     */
    public static final boolean useSystemUnits = BaseCommonUtil.isAtLeastApi17();

    public static final boolean useDecimalUnits = BaseCommonUtil.isAtLeastApi14();

    public static final boolean useSdkUnits = BaseCommonUtil.isAtLeastApi11();

    /**
     * From Android P on, storage paths are read through the extended implementation.
     */
    public static final boolean isPStoragePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * Smallest quota roundStorageSize can return: 4,000,000,000 bytes with decimal units,
     * otherwise 4 × 1024³ = 4,294,967,296 bytes.
     */
    private static final long baseStorageSize = useDecimalUnits ? 1000000000L * 4 : 1024 * 1024 * 1024L * 4;

    /**
     * Shared RefreshHandler. It stays null until setInstance is called, and getInstance hands back
     * whatever was stored last.
     */
    private static RefreshHandler instance;

    /**
     * Fills a two-argument string resource, passing the arguments swapped when
     * isReverseOrderLanguage is true. For a template "%1$d of %2$d" with 3 and 10, the swapped
     * call yields "10 of 3".
     */
    public static String getRtlOrderedString(Context context, int resourceId, int firstString, int secondString) {
        if (!isReverseOrderLanguage(context)) {
            return context.getString(resourceId, firstString, secondString);
        }
        Object[] objects = new Object[2];
        objects[0] = secondString;
        objects[1] = firstString;
        return context.getString(resourceId, objects);

    }
    /**
     * Reports false for a null context; otherwise the answer comes from the language code of the
     * current configuration locale.
     */
    public static boolean isReverseOrderLanguage(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        if (language.endsWith("")) {
            return true;
        }
        return false;

    }
    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast to round to
     * nearest: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px. A null context yields 0.
     */
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Doubles the base quota until one and a half times it is no longer below the size, so a size
     * moves up a step only once it passes 1.5× the current step. With decimal units, 5,000,000,000
     * stays at 4,000,000,000 because 6e9 is not below it, while 7,000,000,000 moves to
     * 8,000,000,000. Sizes of zero or less return the base.
     */
    public static long roundStorageSize(long size) {
        long val = baseStorageSize;
        while ((val * 3 / 2) < size) {
            val = val * 2;
        }
        return val;
    }

    /**
     * Returns a new ARGB_8888 bitmap with rounded corners and leaves the input bitmap untouched;
     * null in gives null out.
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap roundedCornersBitmap;
        roundedCornersBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedCornersBitmap);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 4f * ActivityHolder.getDefaultRatio();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        // Paints the opaque rounded-rectangle mask first; the corner radius is 4 scaled by
        // ActivityHolder's default ratio.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN then keeps source pixels only where the mask was drawn, so the corners outside
        // the rounded rectangle stay transparent. Drawing the bitmap before the mask would lose
        // the clipping.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundedCornersBitmap;
    }

    /**
     * Formats the count with NumberFormatUtil and inserts it into the recent-file plural resource;
     * num picks the plural form and the formatted text is what appears.
     */
    public static String formatRecentFileUnit(int num) {
        StringBuilder builder = new StringBuilder(64);

        final Context context = AppContext.getAppContext();
        String formatedStr = NumberFormatUtil.formatNumber(num);
        String files = context.getResources().getQuantityString(PluralResIds.docskit_recent_file_unit, num, formatedStr);
        builder.append(files);

        return builder.toString();
    }

    /**
     * Builds a relative time label by comparing the target with now field by field in the
     * calendar's own time zone. The calendar passed in is overwritten: it first holds now and then
     * the target time, which the final formatting reads.
     */
    public static String formatDisplayTime(long gmtInMilliseconds, Calendar calendar, boolean dot) {
        final Context ctx = AppContext.getAppContext();
        boolean is24_hours = DateFormat.is24HourFormat(ctx);
        // The current date fields must be read before setTimeInMillis(gmtInMilliseconds), since
        // both readings share the one calendar.
        calendar.setTimeInMillis(System.currentTimeMillis());
        long curYear = calendar.get(Calendar.YEAR);
        long curMonth_of_yearStr = calendar.get(Calendar.MONTH) + 1;
        long curDate_of_monthStr = calendar.get(Calendar.DAY_OF_MONTH);
        long curHourStr = calendar.get(Calendar.HOUR_OF_DAY);
        long curMinuteStr = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(gmtInMilliseconds);
        long yearStr = calendar.get(Calendar.YEAR);
        long month_of_yearStr = calendar.get(Calendar.MONTH) + 1;
        long date_of_monthStr = calendar.get(Calendar.DAY_OF_MONTH);
        long hourStr = calendar.get(Calendar.HOUR_OF_DAY);
        long minuteStr = calendar.get(Calendar.MINUTE);

        boolean isRtl = isRtlLanguage(ctx);

        int rtlTemplete;
        int otherTemplete;
        // A different year skips to the year template at the end.
        if (yearStr == curYear) {
            // neither today nor yesterday: show the date within the current year
            if (month_of_yearStr != curMonth_of_yearStr
                    || (date_of_monthStr != curDate_of_monthStr && date_of_monthStr != curDate_of_monthStr - 1)) {
                int resourceId = dot
                        ? (isRtl ? DocsKitResources.docskit_date_format_cur_year_rtl : DocsKitResources.docskit_date_format_cur_year)
                        : (isRtl ? DocsKitResources.docskit_date_format_year_rtl : DocsKitResources.docskit_date_format_year);
                return new SimpleDateFormat(ctx.getResources().getString(resourceId)).format(calendar.getTime());
            }
            // The day before today in the same month gives the yesterday string. On the first of a
            // month the previous day lies in another month, so it falls into the date branch
            // above.
            if (date_of_monthStr == curDate_of_monthStr - 1) {
                return ctx.getResources().getString(DocsKitResources.docskit_yesterday);
            }
            // On the same day, minutes are compared as hour*60+minute. For example, now 14:30 and
            // target 14:05 give 870 - 845 = 25, shown as the plural minutes-ago text. Under one
            // minute, including targets later than now that give a negative count, shows "just
            // now".
            long min = (curHourStr * 60 + curMinuteStr) - (hourStr * 60 + minuteStr);
            if (min < 60) {
                if (min >= 1) {
                    return ctx.getResources().getQuantityString(PluralResIds.docskit_mins_ago, (int) min, (int) min);
                }
                return ctx.getResources().getString(DocsKitResources.docskit_just_now);
            }
            // An hour or more earlier today shows the clock time, with the 24-hour or 12-hour
            // template following the system setting.
            if (is24_hours) {
                rtlTemplete = DocsKitResources.docskit_time_format_rtl;
                otherTemplete = DocsKitResources.docskit_time_format;
            } else {
                rtlTemplete = DocsKitResources.docskit_time_format_12_rtl;
                otherTemplete = DocsKitResources.docskit_time_format_12;
            }
        } else {
            rtlTemplete = DocsKitResources.docskit_date_format_year_rtl;
            otherTemplete = DocsKitResources.docskit_date_format_year;
        }

        return formatDate(isRtl, ctx, calendar, rtlTemplete, otherTemplete);
    }

    /**
     * Delegates to the platform Formatter, which picks the units and locale. A null context
     * returns null instead of a string.
     */
    public static String formatFileSize(Context ctx, long size) {
        if (ctx == null) {
            return null;
        }
        return Formatter.formatFileSize(ctx, size);
    }
    /**
     * A null context reports false. Otherwise the current locale's language code is tested against
     * a fixed set of suffixes, and any match counts as right-to-left.
     */
    public static boolean isRtlLanguage(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        boolean isRtl1 = language.endsWith("");
        boolean isRtl2 = language.endsWith("");
        boolean isRtl3 = language.endsWith("");
        boolean isRtl4 = language.endsWith("");
        boolean isRtl5 = language.endsWith("");

        boolean isRtl = isRtl1 || isRtl2 || isRtl3;
        return isRtl || isRtl4 || isRtl5;
    }
    /**
     * Strips every "/" from the title for right-to-left languages; a null context returns the
     * title as given.
     */
    public static String removeSlashesIfRtl(Context context, String title) {
        if (context == null) {
            return title;
        }
        if (isRtlLanguage(context)) {
            String tmpTitle = "";
            tmpTitle = tmpTitle + title;
            title = tmpTitle.replaceAll("/", "");
        }
        return title;
    }

    /**
     * Formats a Number with grouping for the default locale; for example, 1234567 becomes
     * "1,234,567" in US English. If NumberFormat rejects the object, the exception is logged and
     * String.valueOf(origin) is returned instead.
     */
    public static String formatLocaleNumber(Object origin) {
        NumberFormat numFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        String localeStr = String.valueOf(origin);
        try {
            localeStr = numFormat.format(origin);
        } catch (Exception e) {
            DriveDocsLogger.error("CommonUtil", "getLocaleFormatNum params invalid error");
        }
        return localeStr;
    }

    /**
     * Reads the default display's metrics through WindowManager into a fresh DisplayMetrics.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * Picks the right-to-left or the other template by isRtl, loads its pattern string and formats
     * the calendar's current time with it.
     */
    private static String formatDate(boolean isRtl, Context context, Calendar calendar, int rtlTemplete, int otherTemplete) {
        String timeStr = "";
        int resourceId = otherTemplete;
        if (isRtl) {
            resourceId = rtlTemplete;
        }
        String formate = context.getResources().getString(resourceId);
        SimpleDateFormat formatter = new SimpleDateFormat(formate);
        timeStr = formatter.format(calendar.getTime());
        return timeStr;
    }

    /**
     * Launches CloudDriveActivity with fromType under "open_cloud_from". The FileListManager state
     * is updated before the launch, even though the launch itself may still fail; a null activity
     * is only logged.
     */
    public static void startCloudActivity(Activity currentActivity, int fromType) {
        if (currentActivity == null) {
            DriveDocsLogger.info("CommonUtil", "startToCloudActivity currentActivity is null");
            return;
        }
        com.huawei.appgallery.drive.docs.model.FileListManager.getInstance().updateState(2);

        Intent openTempFile = new Intent(currentActivity, CloudDriveActivity.class);

        openTempFile.putExtra("open_cloud_from", fromType);
        IntentUtils.safeStartActivity(currentActivity, new SafeIntent(openTempFile));
    }

    /**
     * Removes the DriveSDK DriveConfig and unionId files under the app cache directory. Missing
     * files are skipped and failed deletions are only logged.
     */
    public static void clearCaches(Context context) {
        String cacheDir = context.getCacheDir().getPath();
        if (cacheDir == null) {
            return;
        }
        clearDriveConfigCache(cacheDir);
        clearUnionIdCache(cacheDir);
    }

    /**
     * File.delete removes only a regular file or an empty directory; a false result is logged and
     * not retried.
     */
    private static void clearDriveConfigCache(String cacheDir) {
        String driveConfigPath = cacheDir + "/DriveSDK/DriveConfig";
        if (fileExists(driveConfigPath)) {
            File driveConfigFile = new File(cacheDir, "/DriveSDK/DriveConfig");
            boolean ret = driveConfigFile.delete();
            if (!ret) {
                Log.e("CommonUtil", "clearDriveConfigCache: delete Driveconfig faild");
            }
        }
    }

    /**
     * Same existence check and delete as the DriveConfig helper, applied to the unionId file.
     */
    private static void clearUnionIdCache(String cacheDir) {
        String unionIdPath = cacheDir + "/DriveSDK/unionId";
        if (fileExists(unionIdPath)) {
            File unionIdFile = new File(cacheDir, "/DriveSDK/unionId");
            boolean ret = unionIdFile.delete();
            if (!ret) {
                Log.e("CommonUtil", "clearDriveConfigCache: delete unionId faild");
            }
        }
    }

    /**
     * Starts the activity for a result from the fragment and reports to BiReportUtil under the
     * given source: "1" on success, "2" on any failure. Every Throwable is caught and logged, so a
     * failed launch never reaches the caller. A null fragment or intent returns without any
     * report.
     */
    public static void safeStartActivityForResult(Fragment fragment, SafeIntent intent, int requestCode, String from) {
        if (fragment == null || intent == null) {
            return;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            BiReportUtil.reportActionResult(from, "1");
        } catch (ActivityNotFoundException exception) {
            BiReportUtil.reportActionResult(from, "2");
            Log.e("CommonUtil", "fragmentSafeStartActivityForResult: ActivityNotFoundException");
        } catch (Exception exception) {
            BiReportUtil.reportActionResult(from, "2");
            Log.e("CommonUtil", "fragmentSafeStartActivityForResult: Exception");
        } catch (Throwable throwable) {
            BiReportUtil.reportActionResult(from, "2");
            Log.e("CommonUtil", "fragmentSafeStartActivityForResult: throwable");

        }
    }

    /**
     * Replaces the shared RefreshHandler that getInstance returns; passing null clears it.
     */
    public static void setInstance(RefreshHandler instances) {
        instance = instances;
    }

    /**
     * Sets whether grid is displayed or not.
     *
     * @param isShowGrid true or false.
     */
    public static void setShowGridPref(boolean isShowGrid) {
        // Writes to the device-protected "sortInfo" preferences. commit saves synchronously, and
        // when no preferences object comes back nothing is stored.
        SharedPreferences settings = DeviceProtectedPreferences.getDeviceProtectedPreferences(AppContext.getAppContext(), "sortInfo", Context.MODE_PRIVATE);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isShowGrid", isShowGrid).commit();
        }
    }

    /**
     * Reads the flag saved by setShowGridPref, defaulting to false when it was never written or no
     * preferences are available.
     */
    public static boolean isShowGrid() {
        boolean isShowGrid = false;
        SharedPreferences settings = DeviceProtectedPreferences.getDeviceProtectedPreferences(AppContext.getAppContext(), "sortInfo", Context.MODE_PRIVATE);
        if (settings != null) {
            isShowGrid = settings.getBoolean("isShowGrid", false);
        }
        return isShowGrid;
    }

    /**
     * Deletes the specified folder and also it's sub-folder.
     *
     * @param dir dir to be deleted.
     */
    public static boolean deleteDir(File dir) {
        // Deletes depth-first: the children first, recursing into subdirectories, then the
        // directory itself, which succeeds only once it is empty. A null, missing or regular-file
        // argument returns false. Otherwise the result is true even if some deletion failed,
        // because failures are only logged.
        if (dir == null || !dir.exists() || dir.isFile()) {
            return false;
        }
        // listFiles returns null when the directory can't be read; the loop is then skipped and
        // only the directory delete is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                //check if the file is a file or a directory?

                if (file.isFile()) {
                    boolean success = file.delete();
                    if (!success) {
                        DriveDocsLogger.debug("CommonUtil", " delDir ,Delete fail!");
                    }
                } else if (file.isDirectory()) {
                    deleteDir(file);
                }
            }
        }
        boolean ret = dir.delete();
        if (!ret) {
            DriveDocsLogger.debug("CommonUtil", " delDir ,Delete fail!");
        }
        return true;
    }

    /**
     * Builds a File from the path and checks that it exists; a null path throws
     * NullPointerException from the File constructor.
     */
    public static boolean fileExists(String realPath) {
        return new File(realPath).exists();
    }

    /**
     * Returns false for an empty caller tag, no app context or a null uri. Otherwise the answer
     * comes from ProviderSecurityUtil.isTrustedProvider, and the caller tag is logged when that
     * check fails.
     */
    public static boolean isUriSafe(String from, Uri uri) {
        boolean result = false;
        final Context context = AppContext.getAppContext();
        if (TextUtils.isEmpty(from) || null == context) {
            return false;
        }
        if (null == uri) {
            return false;
        }
        result = ProviderSecurityUtil.isTrustedProvider(context, uri);
        if (!result) {
            DriveDocsLogger.error("CommonUtil", from + " uri is not safe ");
        }
        return result;
    }

    /**
     * Returns its argument unchanged.
     */
    public static long identity(long value) {
        return value;
    }

    /**
     * Formats the size with formatFileSize and inserts it into the docskit_iw_ltr_arab_escape
     * string template; without an app context it returns an empty string.
     */
    public static String formatSizeLabel(long size) {
        String strSize = "";

        Context c = AppContext.getAppContext();
        if (c == null) {
            return strSize;
        }

        final String format =
                c.getResources().getString(DocsKitResources.docskit_iw_ltr_arab_escape,
                        CommonUtil.formatFileSize(c, identity(size)));
        strSize = format;

        return strSize;
    }

    public static RefreshHandler getInstance() {
        return instance;
    }

    /**
     * Full pixel width of the default display, taken from getDisplayMetrics.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics metrics = getDisplayMetrics(ctx);
        return metrics.widthPixels;
    }

    /**
     * Turns a numeric string into a rounded quota. Null, empty or unparseable input yields 0, and
     * a parse failure is logged. The value is multiplied by 1000 (decimal units) or 1024 only when
     * useSystemUnits and useSdkUnits are both false, then passed to roundStorageSize. For example,
     * "7000000000" with no scaling and decimal units becomes 8,000,000,000.
     */
    public static long parseTotalStorage(String totalStr) {
        long unit;
        if (useDecimalUnits) {
            unit = 1000L;
        } else {
            unit = 1024L;
        }
        long total = 0L;
        try {
            if (totalStr != null && !totalStr.isEmpty()) {
                total = Long.parseLong(totalStr);
                if (!useSystemUnits && !useSdkUnits) {
                    total = total * unit;
                }
                total = roundStorageSize(total);
            }
        } catch (NumberFormatException format) {
            DriveDocsLogger.debug("getTotalStorageSummary", "NumberFormatException");
        }
        return total;
    }

    /**
     * Returns true for any context, null included.
     */
    public static boolean isFeatureEnabled(Context context) {
        return true;
    }

    /**
     * Parses the text from the first "{" to the end as JSON and returns errorCode from the first
     * errorDetail entry, found under an "error" object or at the top level. For failed
     * {"errorDetail":[{"errorCode":"E1"}]} the result is "E1". No brace, a missing or empty
     * errorDetail, or JSON that fails to parse or lacks a field gives an empty string; JSON
     * failures are logged.
     */
    public static String parseErrorCode(String preMsg) {
        int errorStrPosition = preMsg.indexOf("{");
        if (errorStrPosition == -1) {
            return "";
        }
        String errorStr = SafeString.substring(preMsg, errorStrPosition);
        String errorCode = "";
        try {
            JSONObject error = new JSONObject(errorStr);
            JSONArray errorDetail = null;
            if (error.has("error")) {
                JSONObject jsonError = error.getJSONObject("error");
                if (jsonError == null) {
                    return errorCode;
                }
                errorDetail = jsonError.getJSONArray("errorDetail");
            } else if (error.has("errorDetail")) {
                errorDetail = error.getJSONArray("errorDetail");
            }
            if (errorDetail != null && errorDetail.length() > 0) {
                JSONObject detail = errorDetail.getJSONObject(0);
                if (detail == null) {
                    return errorCode;
                }
                errorCode = detail.getString("errorCode");
            }

        } catch (JSONException e) {
            DriveDocsLogger.error("CommonUtil", "getErrorCode error");
        }
        return errorCode;
    }

    /**
     * True only if an active network exists, reports connected and is in the CONNECTED state. A
     * null context, no ConnectivityManager or any exception while querying yields false.
     */
    public static boolean isConnected(Context ctx) {
        if (ctx == null) {
            return false;
        }
        try {
            ConnectivityManager conn =
                    (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                return null != networkInfo && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error("CommonUtil", "isConnect RuntimeException: ");
        } catch (Exception e) {
            DriveDocsLogger.error("CommonUtil", "isConnect: Exception");
        }
        return false;
    }

    /**
     * Checks the network of type 0, ConnectivityManager.TYPE_MOBILE; a null context falls back to
     * the AppManager context.
     */
    public static boolean isNetworkConnected(Context paramContext) {
        if (paramContext == null) {
            paramContext = AppManager.getInstance().getContext();
        }
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
        NetworkInfo localNetworkInfo = localConnectivityManager.getNetworkInfo(0);
        if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * Looks only at the active network's type, 1 being ConnectivityManager.TYPE_WIFI, without
     * checking whether it is connected. A null context falls back to the AppManager context.
     */
    public static boolean isWifiConnected(Context paramContext) {
        if (paramContext == null) {
            paramContext = AppManager.getInstance().getContext();
        }
        NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether the network of type 1, ConnectivityManager.TYPE_WIFI, is connected; a null
     * context falls back to the AppManager context.
     */
    public static boolean isMobileConnected(Context paramContext) {
        if (paramContext == null) {
            paramContext = AppManager.getInstance().getContext();
        }
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
        NetworkInfo localNetworkInfo = localConnectivityManager.getNetworkInfo(1);
        if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * True only when the region check passes, a context is given and at least one activity
     * resolves the agreement-update action within the set package. The region check runs first, so
     * a non-matching region returns false even with a null context. Any exception during the
     * lookup is logged and gives false.
     */
    public static boolean isSupportHmsUnifyAgreement(Context context) {
        try {
            if (!"".equalsIgnoreCase(RegionManager.getInstance().getCountryCode())) {
                DriveDocsLogger.info("CommonUtil", "isSupportHmsUnifyAgreement, not china account");
                return false;
            }
            if (null == context) {
                DriveDocsLogger.error("CommonUtil", "isSupportHmsUnifyAgreement");
                return false;
            }
            Intent unifyIntent = new Intent("com.huawei.hwid.AgreeUpdate");
            unifyIntent.setPackage("");
            SafeIntent intent = new SafeIntent(unifyIntent);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
            if ((null != infoList) &&
                    (infoList.size() > 0)) {
                return true;
            }
        } catch (Exception e) {
            DriveDocsLogger.error("CommonUtil", "isSupportHmsUnifyAgreement exception");
        }
        return false;
    }

    /**
     * Getters and setters over the device-protected "DocsKit_PrefsFile" preferences; each one
     * resolves its context from AppManager.
     */
    public static class NetworkSettings {
        /* Network setting */
        public static int getSettingNetwork() {
            // Stored network setting, or 273 when nothing has been saved.
            Context ctx = AppManager.getInstance().getContext();
            return SharedPreferenceUtil.getDeviceProtectedInt(ctx,
                    "DocsKit_PrefsFile", "setting_network", 273);
        }

        public static void setSettingNetwork(int value) {
            Context ctx = AppManager.getInstance().getContext();
            SharedPreferenceUtil.putDeviceProtectedInt(ctx,
                    "DocsKit_PrefsFile", "setting_network", value);
        }

        /* show net alert dialog */
        public static void setNeedShowNetAlertDialog(boolean isNeedShow) {
            // Stores the flag that isNeedShowNetAlertDialog reads back, which defaults to false.
            Context ctx = AppManager.getInstance().getContext();
            SharedPreferenceUtil.putDeviceProtectedBoolean(ctx,
                    "DocsKit_PrefsFile", "need_show_net_alert_dialog",
                    isNeedShow);
        }

        public static boolean isNeedShowNetAlertDialog() {
            Context ctx = AppManager.getInstance().getContext();
            return SharedPreferenceUtil.getDeviceProtectedBoolean(ctx,
                    "DocsKit_PrefsFile", "need_show_net_alert_dialog", false);
        }

        /**
         * Check whether syncing over the mobile network is allowed
         *
         * @return true when allowed, false otherwise
         */
        public static boolean isSyncUsingMobileNetwork() {
            Context ctx = AppManager.getInstance().getContext();
            return SharedPreferenceUtil.getDeviceProtectedBoolean(ctx,
                    "DocsKit_PrefsFile", "setting_sync_using_mobile_network", false);
        }
    }
}
