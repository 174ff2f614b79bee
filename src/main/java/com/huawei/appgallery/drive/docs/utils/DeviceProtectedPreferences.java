/*
 * Returns a SharedPreferences file, on Android N and later from device-protected storage, moving
 * the existing file there the first time each name is requested and recording that move under the
 * name's key in a separate record file. When the move fails, the call falls back to the caller's
 * context and tries the move again on the next call.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.AppLog;

/**
 * 获取设备受保护存储中的SharedPreferences：
 * 首次获取时将原有偏好文件迁移到设备受保护存储，迁移失败时仍使用原有存储。
 *
 */
public class DeviceProtectedPreferences {

    public static SharedPreferences getDeviceProtectedPreferences(Context context, String name, int mode) {
        if (context == null) {
            return null;
        }
        Context contextToUse = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 已迁移的偏好文件记录在move2DE_records中
            contextToUse = context.createDeviceProtectedStorageContext();
            final SharedPreferences deviceProtectedPrefs =
                    contextToUse.getSharedPreferences("move2DE_records", Context.MODE_PRIVATE);
            boolean isMoved = deviceProtectedPrefs.getBoolean(name, false);
            if (!isMoved) {
                boolean result = contextToUse.moveSharedPreferencesFrom(context, name);
                if (!result) {
                    AppLog.error("SPUtil", "Failed to move shared preference");
                    // No record is written on failure, so the next call for this name attempts the
                    // move again.
                    contextToUse = context;
                } else {
                    final SharedPreferences.Editor editor = deviceProtectedPrefs.edit();
                    editor.putBoolean(name, true);
                    editor.apply();
                }
            }
        }
        return contextToUse.getSharedPreferences(name, mode);
    }
}
