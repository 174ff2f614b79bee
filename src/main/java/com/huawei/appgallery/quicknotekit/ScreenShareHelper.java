package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The "display over other apps" permission that the floating live window and screen sharing need.
 * requestScreenSharePermission opens this app's system page for it with request code 291; the host
 * activity hands that result to handleActivityResult, which runs the callback given with the
 * request once.
 */
public final class ScreenShareHelper {
    public static final int REQUEST_CODE = 291;

    private static final String TAG = "ScreenShareHelper";

    private static Runnable pendingCallback;

    private ScreenShareHelper() {
    }

    public static boolean hasScreenSharePermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestScreenSharePermission(Activity activity, Runnable callback) {
        pendingCallback = callback;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Without the system page the callback runs at once and finds the permission as it is.
            AppLogs.LOG.error(TAG, "no overlay permission page");
            handleActivityResult();
        }
    }

    public static void handleActivityResult() {
        Runnable callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.run();
        }
    }
}
