/*
 * Reads window widths in pixels to tell whether an activity is laid out in a multi-window or
 * resized window. isWindowWidthChanged compares the activity's own resource width with the default
 * display width, read through the application context's window manager.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class CallRollStateChecker {
    public static int getActivityWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Multi-window mode exists only from API 24, so older releases and any context that is not an
     * Activity report false.
     */
    public static boolean isInMultiWindow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context instanceof Activity) {
                return ((Activity) context).isInMultiWindowMode();
            }
        }
        return false;
    }

    public static boolean isWindowWidthChanged(Activity activity) {
        Resources resources = activity.getResources();
        // Without resources the width cannot be read, so the check logs and reports no change.
        if (resources == null) {
            AppLogs.LOG.info("MultiWindowUtil", "isOnWinWidthChanged getResources is null");
            return false;
        }
        // Both sides are pixel widths: 1080 on the activity against 2160 on the display reports
        // true, and equal widths report false.
        return getActivityWidth(activity) != getDisplayWidth(ApplicationWrapper.getInstance().getContext());
    }
}
