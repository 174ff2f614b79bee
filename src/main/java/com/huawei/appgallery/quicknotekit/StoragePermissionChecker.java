/*
 * Decides whether a path may be used. A path that contains any entry from ParamManager's no-grant
 * list passes at once; any other path needs the external-storage write permission. The permission
 * result is cached in the instance and re-read at most once in each two-second window, and
 * resetCheckTime forces the next call to re-read it. getInstance returns one lazily created shared
 * instance.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 对存储权限的检查类，单例模式
 *
 */
public class StoragePermissionChecker {
    private static final long INTERVAL_TIME = 2 * 1000; // 检查存储权限时间间隔的统计

    private static StoragePermissionChecker sInstance; // 对象实例

    private boolean isPermissionsGranted; // 是否授权了存储权限

    private long startTime; // 起始时间，检测上次是否超过一定时间

    /**
     * The constructor is public, so an instance made with new keeps its own cache, separate from
     * the shared one.
     */
    public StoragePermissionChecker() {
        startTime = 0;
        isPermissionsGranted = false;
    }

    /**
     * 获取对象实例
     *
     * @return StoragePermissionChecker
     */
    public static synchronized StoragePermissionChecker getInstance() {
        if (sInstance == null) {
            sInstance = new StoragePermissionChecker();
        }

        return sInstance;
    }

    /**
     * 获取未授权的存储权限列表
     *
     * @param context context
     * @return List<String>
     */
    @NonNull
    public List<String> getDeniedPermissions(Context context) {
        List<String> deniedList = new ArrayList<>();
        // When isMarshmallow is false the empty list is returned, so callers see no denied
        // permissions.
        if (VersionInfo.isMarshmallow()) {
            deniedList = PermissionUtils.getDeniedPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return deniedList;
    }

    /**
     * 重置监测时间
     */
    public void resetCheckTime() {
        startTime = 0;
    }

    /**
     * 判断指定地址是否允许访问：免授权列表内的直接通过，否则检查存储权限
     *
     * @param packageName 待检查的地址
     * @return boolean
     */
    public boolean isAllowed(String packageName) {
        // isNotWhitelisted returns false for listed paths, so the double negative lets those paths
        // through without a permission check.
        if (!isNotWhitelisted(packageName)) { // 免授权列表内的，均通过检测
            return true;
        }
        Context context = AppContext2.getAppContext();
        return checkStoragePermission(context);
    }

    /**
     * 检测是否授权了存储权限
     *
     * @param context context
     * @return boolean
     */
    public boolean checkStoragePermission(Context context) {
        // Within the window the cached value is returned unchanged. For example, a grant revoked
        // one second after a check still reads as granted until the window ends.
        if (isCheckDue()) {
            isPermissionsGranted = false;
            // 对于在6.0以上而且确实没有申请权限的时候才读取权限出错
            if (VersionInfo.isMarshmallow()) {
                List<String> deniedList = PermissionUtils.getDeniedPermissions(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (deniedList.size() <= 0) {
                    isPermissionsGranted = true;
                }
            } else {
                isPermissionsGranted = true;
            }
        }

        return isPermissionsGranted;
    }

    /**
     * 判断地址是否不在免授权列表内
     *
     * @param url url
     * @return boolean
     */
    public boolean isNotWhitelisted(String url) {
        // A null url skips the loop and counts as not listed, so it goes on to the permission
        // check. Matching is by substring, so any url that contains a listed entry passes.
        if (url != null) {
            String[] needFilePermission = ParamManager.getInstance().getNoGrantPermissionPaths();
            for (String aNeedFilePermission : needFilePermission) {
                if (url.contains(aNeedFilePermission)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 检测是否到达时间间隔，检测上次是否超过一定时间，未超过时沿用上次的结果
     *
     * @return boolean
     */
    private boolean isCheckDue() {
        boolean bCheck = true;
        long curTime = System.currentTimeMillis();
        // Because of Math.abs, a clock set back by 2000 ms or more also makes a check due.
        // startTime begins at 0, so the first call is due, and resetCheckTime makes the next call
        // due.
        if (Math.abs(curTime - startTime) < INTERVAL_TIME) { // 两次间隔不能过于短
            bCheck = false;
        } else {
            startTime = curTime;
        }

        return bCheck;
    }
}
