package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Opens links outside the app's web view.
 */
public final class BrowserIntentHelper {
    private static final String TAG = "BrowserIntentHelper";

    private BrowserIntentHelper() {
    }

    /**
     * Starts the intent in the preferred app when it is installed, otherwise in whichever app the
     * system picks.
     */
    public static void openWithPreferredPackage(Activity activity, Intent intent, String preferredPackage) {
        if (isInstalled(activity, preferredPackage)) {
            intent.setPackage(preferredPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                AGWebViewLogger.INSTANCE.error(TAG, "no app can open the link");
            }
        }
    }

    /**
     * True when the host of a deep link names an app installed on the device, so the link can be
     * handed to it.
     */
    public static boolean isTrustedHost(Context context, String host) {
        return isInstalled(context, host);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
