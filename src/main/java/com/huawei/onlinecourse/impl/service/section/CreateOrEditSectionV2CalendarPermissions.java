/*
 * Guards the section editor's calendar reminder sync behind the read and write calendar
 * permissions. The request method syncs at once when both are already held and otherwise asks the
 * system with request code 7. The result handler acts only on code 7: it syncs when the
 * permissions are granted. On denial it takes the rejected path when no rationale is to be shown,
 * and the denied path when one is.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class CreateOrEditSectionV2CalendarPermissions {
    private static final String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    static void requestCalendarPermission(CreateOrEditSectionV2Activity activity) {
        if (PermissionUtil.hasPermissions(activity, calendarPermissions)) {
            activity.syncCalendarReminder();
            return;
        }

        // request code 7 identifies the calendar permission request
        ActivityCompat.requestPermissions(activity, calendarPermissions, 7);
    }

    static void handleCalendarPermissionResult(CreateOrEditSectionV2Activity activity, int requestCode, int[] grantResults) {
        if (requestCode == 7) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                activity.syncCalendarReminder();
            } else if (!PermissionUtil.shouldShowRequestPermissionRationale(activity, calendarPermissions)) {
                activity.onCalendarPermissionRejected();
            } else {
                activity.onCalendarPermissionDenied();
            }
        }
    }
}
