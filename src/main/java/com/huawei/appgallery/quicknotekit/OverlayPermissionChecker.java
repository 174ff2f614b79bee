package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Decides whether the markdown files that an earlier installation left on the shared storage can
 * be moved now that the app was installed over it: that needs the storage permission.
 */
public final class OverlayPermissionChecker {
    private static final OverlayPermissionChecker INSTANCE = new OverlayPermissionChecker();

    private OverlayPermissionChecker() {
    }

    public static OverlayPermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isOverlayGranted(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
