/*
 * Singleton helper that checks whether runtime permissions are granted and asks an Activity to
 * request them; the holder class creates the instance on the first getInstance call.
 */
package com.huawei.onlinecourse.impl.im;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtil {
    public static final int LIVE_STORAGE_PERMISSION_CODE = 1025;

    private PermissionsUtil() {
    }

    public static PermissionsUtil getInstance() {
        return InnerInstanceClass.instance;
    }

    /**
     * An empty argument list yields false; otherwise every permission must be granted, and the
     * first missing one ends the loop with false.
     */
    public boolean hasPermission(Context context, String... permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, int requestCode, final String... permissions) {
        activity.requestPermissions(permissions, requestCode);
    }

    private static class InnerInstanceClass {
        private static PermissionsUtil instance = new PermissionsUtil();
    }
}
