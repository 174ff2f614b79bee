/*
 * Checks the two calendar permissions for a course fragment. If they are held, it syncs the
 * fragment's calendar reminder at once; otherwise it asks the system for them under request code
 * 5. The result handler acts only on that same code. It syncs when every result is granted, and
 * otherwise calls one of two other fragment handlers, chosen by whether a rationale should be
 * shown.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class CalendarPermissionHelper {

    private static final String[] calendarPermissions =
            {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};

    static void requestCalendarPermission(CourseCreateAndEditCourseFragment fragment) {
        if (PermissionUtil
                .hasPermissions(fragment.requireActivity(), CalendarPermissionHelper.calendarPermissions)) {
            fragment.syncCalendarReminder();
        } else {
            fragment.requestPermissions(calendarPermissions, 5);
        }
    }

    static void onCalendarPermissionResult(CourseCreateAndEditCourseFragment fragment, int i,
                                           int[] iArr) {
        // Results for other request codes are ignored, so this code must stay equal to the one
        // used in requestCalendarPermission.
        if (i == 5) {
            if (PermissionUtil.verifyPermissions(iArr)) {
                fragment.syncCalendarReminder();
            } else if (!PermissionUtil.shouldShowRequestPermissionRationale(fragment, CalendarPermissionHelper.calendarPermissions)) {
                fragment.onCalendarPermissionDenied();
            } else {
                fragment.onCalendarPermissionGranted();
            }
        }
    }
}
