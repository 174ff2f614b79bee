/*
 * Helpers that look up installed packages through PackageManager and start activities for an
 * intent. getPackageInfo is the single lookup, and both isPackageInstalled overloads reduce to
 * whether it returns non-null. startDefaultActivity uses that check to decide whether to pin an
 * intent to one package before starting it. A static Bundle is shared by every caller of
 * getExtras, and isLinkNowTv compares the host application's package name.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.IntentUtils;

public final class AppUtils {
    /**
     * Created once when the class loads; getExtras hands out this same instance, so anything put
     * into it is visible to every caller for the life of the process.
     */
    private static Bundle extras = new Bundle();

    /**
     * Asks for the signatures (GET_SIGNATURES). Returns null for a null context, a missing package
     * or any other exception.
     */
    public static PackageInfo getPackageInfo(String str, Context context) {
        PackageInfo packageInfo = null;
        if (context == null) {
            AGWebViewLogger.INSTANCE.warn("AppUtils", "context can't null");
            return null;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException unused) {
            AGWebViewLogger.INSTANCE.warn("AppUtils", "getPackageInfo NameNotFoundException not found: " + str);
        } catch (Exception unused2) {
            AGWebViewLogger.INSTANCE.warn("AppUtils", "getPackageInfo Exception " + str);
        }
        return packageInfo;
    }

    public static Bundle getExtras() {
        return extras;
    }

    /**
     * First tries a concrete package: if no default activity resolves for the intent, or only the
     * system chooser package does, and package str is installed, the intent is restricted to str
     * and started. Otherwise, or if the resolve step throws, the intent is started as given.
     * Returns false only when that plain start throws ActivityNotFoundException.
     */
    public static boolean startDefaultActivity(Context context, Intent intent, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
                // default category count as a default handler.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 65536);
                // A default handler exists unless nothing resolves or only the system chooser does
                boolean hasDefaultActivity = resolveInfo != null && resolveInfo.activityInfo != null
                        && !"com.huawei.android.internal.app".equalsIgnoreCase(resolveInfo.activityInfo.packageName);
                if (!hasDefaultActivity && isPackageInstalled(context, str)) {
                    try {
                        // setPackage changes the caller's intent object, so it stays pinned to str
                        // after this method returns.
                        intent.setPackage(str);
                        IntentUtils.safeStartActivity(context, intent);
                        return true;
                    } catch (IllegalArgumentException unused) {
                        AGWebViewLogger.INSTANCE.error("AppUtils", "startDefaultActivity IllegalArgumentException");
                        return true;
                    } catch (Exception unused2) {
                        AGWebViewLogger.INSTANCE.error("AppUtils", "startDefaultActivity Exception");
                        return true;
                    }
                }
            }
        } catch (Throwable unused3) {
            AGWebViewLogger.INSTANCE.error("AppUtils", "start presetActivity error");
        }
        try {
            IntentUtils.safeStartActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException unused4) {
            AGWebViewLogger.INSTANCE.error("AppUtils", "start DefaultActivity error");
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String str) {
        return getPackageInfo(str, context) != null;
    }

    /**
     * The compiler picks this overload when the argument's static type is ContextWrapper; it gives
     * the same answer as the Context overload.
     */
    public static boolean isPackageInstalled(ContextWrapper contextWrapper, String str) {
        return getPackageInfo(str, contextWrapper) != null;
    }

    /**
     * True only when the package name of the ApplicationWrapper context is exactly
     * com.huawei.linknow.tv, compared through StringUtils2.equalsNullSafe.
     */
    public static boolean isLinkNowTv() {
        return StringUtils2.equalsNullSafe(ApplicationWrapper.getInstance().getContext().getPackageName(), "com.huawei.linknow.tv");
    }
}
