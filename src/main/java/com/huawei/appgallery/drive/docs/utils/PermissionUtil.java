/*
 * Checks runtime permissions through ContextCompat and, for denied ones, shows a tip dialog
 * through PermissionTipDialogUtil and then requests them from either the Activity or a Fragment.
 * The request methods return true only when nothing needs to be requested. A false result means a
 * request was started or the activity was null, and the outcome arrives later in the permission
 * result callback under the request code used here.
 */
package com.huawei.appgallery.drive.docs.utils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 动态权限检测工具
 */
public final class PermissionUtil {
    private static final String[] STORAGE_PERMISSION = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] STORAGE_AND_CAMERA_PERMISSIONS = {WRITE_EXTERNAL_STORAGE, CAMERA};

    /**
     * When isAsHostActivity is false, the request goes through requestFragment, which must then be
     * non-null; the tip dialog is shown before the system request.
     */
    public static boolean requestPermission(Activity context, Fragment requestFragment, String permission,
        int requestCode, boolean isAsHostActivity) {
        if (context == null) {
            return false;
        }
        if (!hasPermission(context, permission)) {
            PermissionTipDialogUtil.getInstance().showPermissionTip(context, context.getFragmentManager(), permission);
            if (isAsHostActivity) {
                context.requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestFragment.requestPermissions(new String[]{permission}, requestCode);
            }
            return false;
        }
        return true;
    }

    public static boolean requestStoragePermissions(Activity context, Fragment requestFragment,
        boolean isAsHostActivity) {
        if (context == null) {
            return false;
        }
        // Request codes tell the result callback which permission was asked: 6000 for storage
        // alone, 6001 for camera alone, and 6002 when both were denied.
        int requestCode = 0;
        List<String> deniedPermissions = getDeniedPermissions(context, STORAGE_AND_CAMERA_PERMISSIONS);
        switch (deniedPermissions.size()) {
            case 0: {
                return true;
            }
            case 1: {
                String deniedPermission = deniedPermissions.get(0);
                PermissionTipDialogUtil.getInstance().showPermissionTip(context, context.getFragmentManager(),
                    deniedPermission);
                if (TextUtils.equals(deniedPermission, WRITE_EXTERNAL_STORAGE)) {
                    requestCode = 6000;
                } else {
                    requestCode = 6001;
                }
                if (isAsHostActivity) {
                    context.requestPermissions(new String[]{deniedPermission}, requestCode);
                } else {
                    requestFragment.requestPermissions(new String[]{deniedPermission}, requestCode);
                }
                return false;
            }
            // With both storage and camera denied, only the storage permission is requested, under
            // 6002, and the tip is shown for storage.
            case 2: {
                PermissionTipDialogUtil.getInstance().showPermissionTip(context, context.getFragmentManager(),
                    WRITE_EXTERNAL_STORAGE);
                if (isAsHostActivity) {
                    context.requestPermissions(STORAGE_PERMISSION, 6002);
                } else {
                    requestFragment.requestPermissions(STORAGE_PERMISSION, 6002);
                }
                return false;
            }
            // Only two permissions are checked, so the size is 0 to 2 and this branch is not
            // reached.
            default: {
                return false;
            }
        }
    }

    /**
     * 判断是否已经获取了权限
     *
     * @param context    急需获取权限的context
     * @param permission 需要获取的权限
     * @return 权限是否已经获取
     */
    public static boolean hasPermission(Activity context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty permission list returns true.
     */
    public static boolean hasAllPermissions(Activity context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the input order and lists a permission twice if it is passed twice and denied.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Looks only at the first result, so granted followed by denied returns true; null or empty
     * arrays return false.
     */
    public static boolean verifyPermissionResults(int[] grantResults) {
        return grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }


}
