/*
 * Static helpers for installed packages, starting activities and routing control messages. Package
 * lookups go through getPackageInfo, which turns failures into null, so the version, icon and
 * presence helpers treat null as "not installed". The two startActivityPreferPackage overloads try
 * to pin an intent to a preferred package when normal resolution gives no usable target, then fall
 * back to an unpinned start. isPadDevice caches its answer in static fields, and isDeepLinkUrl
 * matches text against a fixed link list that the update hint link also uses.
 */
package com.huawei.sns.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.BoolRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;

public final class AppUtils {
    private static final String TAG = "com.huawei.sns.util.f";
    /**
     * Matched by substring, not by prefix: isDeepLinkUrl accepts text that contains one of these
     * entries anywhere.
     */
    private static String[] deepLinkPrefixes = new String[]{"hwsns://followAssist", "hwsns://verifyFriend", "hwsns://appInfoCheck", "hwsns://receiveSysMessage", "hwsns://checkUpdate", "hwid://com.huawei.hwid/ModifyPassword"};
    /**
     * isPad holds the cached answer and padChecked marks it as computed; only isPadDevice writes
     * them.
     */
    private static boolean isPad;
    private static boolean padChecked;

    /**
     * Returns -1 when the package is not installed or the lookup throws.
     */
    public static int getVersionCode(ContextWrapper contextWrapper, String str) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageInfo(str, contextWrapper);
        } catch (Exception unused) {
            HwsnsLogger.warn(TAG, "getVersion error, package is " + str);
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return -1;
    }

    /**
     * Requests the package with its signatures. An unknown name or any other exception is logged
     * and returns null, which hasPackage and isPackageInstalled read as absent.
     */
    public static PackageInfo getPackageInfo(String str, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(str, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException unused) {
            HwsnsLogger.warn(TAG, "getPackageInfo NameNotFoundException not found: " + str);
            return null;
        } catch (Exception unused2) {
            HwsnsLogger.warn(TAG, "getPackageInfo Exception " + str);
            return null;
        }
    }

    /**
     * Uses the application context, not a caller's. Returns null at each missing step: unknown
     * package, no application info or no icon.
     */
    public static Bitmap getAppIcon(String str) {
        Context appContext = AppContext2.getAppContext();
        PackageInfo packageInfo = getPackageInfo(str, appContext);
        PackageManager packageManager = appContext.getPackageManager();
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            return null;
        }
        Drawable loadIcon = applicationInfo.loadIcon(packageManager);
        if (loadIcon != null) {
            return BitmapDecoder.drawableToBitmap(loadIcon);
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when the application context is not available.
     */
    public static String getAppDownloadUrl() {
        if (AppContext2.getAppContext() != null) {
            return AppContext2.getAppContext().getString(StringRes.sns_app_download_url);
        }
        return "";
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Routes a control message by its URI scheme, compared with the names of the api and ui enum
     * constants. An api message is dispatched without a context and its result is only logged. A
     * ui message needs a context because dispatching it starts an activity, and a missing activity
     * is logged instead of thrown. Any other scheme is only logged.
     */
    public static void handleCtrlMsg(final Context context, String str) {
        if (SNSIMCustomMsgAnalyzer.APIORUI.api.name().equals(Uri.parse(str).getScheme())) {
            if (JumpDispatcher.getInstance().dispatch(str).isSuccess()) {
                HwsnsLogger.info(TAG, "ctrl msg call api successfully");
            } else {
                HwsnsLogger.warn(TAG, "ctrl msg call api failed");
            }
        } else if (SNSIMCustomMsgAnalyzer.APIORUI.ui.name().equals(Uri.parse(str).getScheme())) {
            if (context == null) {
                HwsnsLogger.error(TAG, "context is null");
                return;
            }
            try {
                JumpDispatcher.getInstance().dispatch(context, str).addOnSuccessListener((SuccessCallback<KeyValueGetter>) result -> {
                    HwsnsLogger.info(TAG, "===============startActivity success===============");
                });
            } catch (ActivityNotFoundException unused) {
                HwsnsLogger.error(TAG, " ActivityNotFoundException ");
            }
        } else {
            HwsnsLogger.warn(TAG, "Ctrl Msg with unknown action type.");
        }
    }

    /**
     * Pins the intent to package str and starts it for a result only when resolution finds no
     * target, or only one in com.huawei.android.internal.app, and str is installed. Every other
     * case, and any exception in that attempt, falls through to an unpinned start. setPackage
     * changes the caller's intent in place. Returns false only when the final start throws
     * ActivityNotFoundException.
     */
    public static boolean startActivityPreferPackage(Activity activity, Intent intent, String str, int i) {
        boolean z;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
                z = false;
                if (resolveActivity != null && !"com.huawei.android.internal.app".equalsIgnoreCase(resolveActivity.activityInfo.packageName)) {
                    z = true;
                }
                if (!z && hasPackage(activity, str)) {
                    intent.setPackage(str);
                    IntentUtils.safeStartActivityForResultStatic(activity, intent, i);
                    return true;
                }
            }
        } catch (IllegalArgumentException unused) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        } catch (Throwable unused2) {
            HwsnsLogger.error(TAG, "start presetActivity error");
        }
        try {
            IntentUtils.safeStartActivityForResultStatic(activity, intent, i);
            return true;
        } catch (ActivityNotFoundException unused3) {
            HwsnsLogger.error(TAG, "start DefaultActivity error");
            return false;
        }
    }

    /**
     * Computed once: the boolean resource must be true and the screenLayout bits masked by 15 must
     * be at least 3. Later calls ignore the context and return the cached value.
     */
    public static boolean isPadDevice(Context context) {
        if (padChecked) {
            return isPad;
        }
        isPad = context.getResources().getBoolean(BoolRes.sns_config_is_pad);
        padChecked = true;
        if (isPad) {
            isPad = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        }
        return isPad;
    }

    /**
     * Same flow as the Activity overload, but without a request code.
     */
    public static boolean startActivityPreferPackage(Context context, Intent intent, String str) {
        boolean z;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
                z = false;
                if (resolveActivity != null && !"com.huawei.android.internal.app".equalsIgnoreCase(resolveActivity.activityInfo.packageName)) {
                    z = true;
                }
                if (!z && isPackageInstalled(context, str)) {
                    intent.setPackage(str);
                    IntentUtils.safeStartActivity(context, intent);
                    return true;
                }
            }
        } catch (IllegalArgumentException unused) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        } catch (Throwable unused2) {
            HwsnsLogger.error(TAG, "start presetActivity error");
        }
        try {
            IntentUtils.safeStartActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException unused3) {
            HwsnsLogger.error(TAG, "start DefaultActivity error");
            return false;
        }
    }

    public static String getUpdateVersionHint() {
        StringBuilder sb = new StringBuilder();
        sb.append("hwsns://");
        sb.append("checkUpdate");
        String str = "<a href=\"" + sb.toString() + "\">";
        return CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_update_the_version, str, "</a>");
    }

    /**
     * Returns null when the package is unknown or the lookup throws.
     */
    public static String getAppLabel(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 128)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            HwsnsLogger.error(TAG, "not found APK Name" + ",target packageName:" + str);
            return null;
        } catch (Exception unused) {
            HwsnsLogger.error(TAG, "getApplicationInfo Exception");
            return null;
        }
    }

    /**
     * Identical to isPackageInstalled apart from taking a ContextWrapper.
     */
    public static boolean hasPackage(ContextWrapper contextWrapper, String str) {
        return getPackageInfo(str, contextWrapper) != null;
    }

    public static boolean isDeepLinkUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String str2 : deepLinkPrefixes) {
            if (str.contains(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true with no condition.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isPackageInstalled(Context context, String str) {
        return getPackageInfo(str, context) != null;
    }

    /**
     * Only logs unless the context is an Activity and the package name is non-empty. The market
     * details URI is pinned to the market app package, and a missing target activity is logged
     * instead of thrown.
     */
    public static void openAppInMarket(Context context, String str) {
        if (!(context instanceof Activity)) {
            HwsnsLogger.info(TAG, "shownAppDownloadInMarket, context is not an activity instance.");
        } else if (TextUtils.isEmpty(str)) {
            HwsnsLogger.info(TAG, "package name is empty.");
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str));
            try {
                intent.setPackage("com.huawei.appmarket");
                IntentUtils.safeStartActivity(context, intent);
            } catch (ActivityNotFoundException unused) {
                HwsnsLogger.info(TAG, "shownAppDownloadInMarket, no target activity.");
            } catch (IllegalArgumentException unused2) {
                HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
            }
        }
    }
}
