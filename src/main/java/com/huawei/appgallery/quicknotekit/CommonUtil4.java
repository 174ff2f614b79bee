/*
 * Static helpers: the running package's version code, starting an activity for a result without
 * letting failures escape, a connectivity check, a click debouncer and right-to-left language
 * detection. Only isRapidClick keeps state, which is the time of the previous call.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;

public class CommonUtil4 {

    /**
     * Epoch milliseconds of the last isRapidClick call; it is 0 until the first call, so the first
     * call always reports false.
     */
    private static long lastClickTime = 0;

    /**
     * Returns the versionCode of the app's own package, or 0 when the package info cannot be read.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        PackageInfo packageInfo = null;
        PackageManager packageManager = ApplicationWrapper.getInstance().getContext().getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(ApplicationWrapper.getInstance().getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            QuickNoteKitLogger.INSTANCE.error("CommonUtil", "getAppVersionCode NameNotFoundException");
        }
        if (null != packageInfo) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }
    public static void safeStartActivityForResult(FragmentActivity activity, SafeIntent intent, int requestCode) {
        if (null == activity || null == intent) {
            return;
        }
        // This default is logged when the caught Throwable is not an Exception. Each other catch
        // replaces it with its own text, and success returns before the log line.
        String error = "fragmentSafeStartActivityForResult: throwable";
        try {
            activity.startActivityForResult(intent, requestCode);
            return;
        } catch (ActivityNotFoundException e) {
            error = "fragmentSafeStartActivityForResult: ActivityNotFoundException";
        } catch (Exception e2) {
            error = "fragmentSafeStartActivityForResult: Exception";
        } catch (Throwable th) {
        }
        LogUtils2.error("CommonUtil", error);
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnect = false;
        if (context == null) {
            return false;
        }
        String error = "isConnect: Exception";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Counts as connected only when active network info exists, reports isConnected,
                // and has the state CONNECTED.
                if (!(networkInfo == null || !networkInfo.isConnected() || networkInfo.getState() != NetworkInfo.State.CONNECTED)) {
                    isConnect = true;
                }
            }
            return isConnect;
        } catch (RuntimeException e) {
            error = "isConnect RuntimeException: ";
        } catch (Exception e2) {
        }
        LogUtils2.error("CommonUtil", error);
        return false;
    }

    /**
     * Reports whether this call comes within 600 ms of the previous one, and records this call
     * either way. For example, calls at 1000 and 1500 ms return true for the second, and a third
     * call at 2200 returns false.
     */
    public static boolean isRapidClick() {
        long thisTime = System.currentTimeMillis();
        boolean rapid = thisTime - lastClickTime <= 600;
        lastClickTime = thisTime;
        return rapid;
    }

    public static boolean isRtlLanguage(Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        // Codes are matched by suffix, so any language string ending in one of the five codes
        // counts as right-to-left.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("ar") || language.endsWith("fa") || language.endsWith("iw") || language.endsWith("ur") || language.endsWith("ug")) {
            result = true;
        }
        return result;
    }
}
