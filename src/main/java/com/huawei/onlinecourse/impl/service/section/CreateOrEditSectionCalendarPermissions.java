/*
 * Guards calendar sync in the section editor behind the read and write calendar permissions. The
 * request method reports success at once when both are already held and otherwise asks the system
 * with request code 6. The result handler ignores every other code and reports success or denial
 * from the grant results.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class CreateOrEditSectionCalendarPermissions {
    private static final String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    static void requestCalendarPermission(CreateOrEditSectionActivity activity) {
        if (PermissionUtil.hasPermissions(activity, calendarPermissions)) {
            activity.onCalendarSyncSuccess();
            return;
        }

        // request code 6 identifies the calendar permission request
        ActivityCompat.requestPermissions(activity, calendarPermissions, 6);
    }

    static void handleCalendarPermissionResult(CreateOrEditSectionActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 6) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                activity.onCalendarSyncSuccess();
            } else {
                activity.onCalendarPermissionDenied();
            }
        }
    }
}
