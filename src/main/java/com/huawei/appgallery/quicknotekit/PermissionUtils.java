/*
 * Checks runtime permissions through ContextCompat, giving either one all-granted answer or the
 * list of permissions not granted.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Any result other than 0 (PERMISSION_GRANTED) counts as denied, and the loop stops at
            // the first one.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        // With no permissions passed, the answer is true.
        return true;
    }

    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
