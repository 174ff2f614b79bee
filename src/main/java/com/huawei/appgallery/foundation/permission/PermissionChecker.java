/*
 * Maps fixed request codes to groups of runtime permissions and asks the activity for any that are
 * not granted. needsPermissionRequest is the entry point. It checks the static requestCodeDenied
 * map, resolves the permissions through getPermissionsForCode, and hands them to
 * requestMissingPermissions, which checks each one and sends the request. Once a code has
 * triggered a request, its map entry becomes true. Later calls with that code then return false
 * without checking or asking again, for as long as the process lives.
 */
package com.huawei.appgallery.foundation.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ArrayCheckUtil;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class PermissionChecker {
    /**
     * Preloaded with false for codes 11 to 16. A code outside this set returns null from get and
     * is handled the same as false.
     */
    private static final ConcurrentHashMap<Integer, Boolean> requestCodeDenied = new ConcurrentHashMap<Integer, Boolean>(){
        {
            put(11, false);
            put(12, false);
            put(13, false);
            put(14, false);
            put(15, false);
            put(16, false);
        }
    };

    public static boolean needsPermissionRequest(Activity activity, int requestCode) {
        if (requestCodeDenied.get(requestCode) != null && requestCodeDenied.get(requestCode)) {
            return false;
        } else {
            // shouldRequest is always true on this path, so any missing permission is requested
            // right away.
            return requestMissingPermissions(getPermissionsForCode(requestCode), activity, true, requestCode);
        }
    }

    /**
     * 检测app是否有权限与请求对应的权限。
     *
     * @param permissions 所需要的权限列表
     * @param activity 缺少权限的activity
     * @param shouldRequest 当没有权限的时候，是否请求权限
     * @param requestCode 请求权限的code，来判定是否使用权限
     * @return true, 缺少权限；false，拥有所有权限或者无需检查
     */
    private static boolean requestMissingPermissions(String[] permissions, Activity activity, boolean shouldRequest, int requestCode) {
        // 小于Android M 不用验证权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23, permissions are granted at install time, so nothing is reported
            // missing.
            return false;
        }
        if (ArrayCheckUtil.isEmpty(permissions)) {
            AppStoreLogger.error("PermissionChecker", "requestCode=" + requestCode + " , no match permission check");
            // Logs the request code and reports nothing missing when the permission list is empty.
            return false;
        }

        boolean missingPermissions = false;

        for (String permission : permissions) {
            // Stops at the first denied permission. The request below then asks for the whole
            // list, including permissions already granted.
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, permission)) {
                missingPermissions = true;
                break;
            }
        }
        if (missingPermissions) {
            if (shouldRequest)  {
                activity.requestPermissions(permissions, requestCode);
                // The code is marked true as soon as the request is sent, whatever the user then
                // chooses. This is what makes needsPermissionRequest skip the code on later calls.
                requestCodeDenied.put(requestCode, true);
            }
            return true;
        }
        return false;
    }
    /**
     * 获取当前requestCode，需要申请的权限
     *
     * @param requestCode "权限"code
     * @return 权限申请所需要的权限列表，只有在列表内的权限才需要申请，其余情况返回null
     */
    public static String[] getPermissionsForCode(int requestCode) {
        // Stays null for any code other than 11 to 16.
        String[] permissionsRequest = null;
        if (requestCode == 12
                ||requestCode == 13
                || requestCode == 16) {
            // Codes 12, 13 and 16 share the same pair of storage permissions.
            permissionsRequest = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (requestCode == 11) {
            permissionsRequest = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (requestCode == 14) {
            permissionsRequest = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else if (requestCode == 15) {
            permissionsRequest = new String[]{Manifest.permission.GET_ACCOUNTS};
        }

        return permissionsRequest;
    }
}
