package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for the storage permissions that reading and saving notes need. The answer comes
 * back to the caller's onRequestPermissionsResult under the given request code.
 */
public final class PermissionRequester {
    private static final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionRequester() {
    }

    /**
     * True when the storage permissions are granted. Otherwise asks for the missing ones and
     * returns false.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Asks for the storage permissions on behalf of the fragment.
     */
    public static void request(Fragment fragment, int requestCode) {
        fragment.requestPermissions(STORAGE_PERMISSIONS, requestCode);
    }
}
