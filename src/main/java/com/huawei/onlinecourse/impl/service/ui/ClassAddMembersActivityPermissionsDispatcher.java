/*
 * Runs the READ_CONTACTS runtime permission request for ClassAddMembersActivity and routes the
 * outcome back to it. If the permission is already held, the grant callback runs at once;
 * otherwise the system is asked, and the result comes back through the activity's
 * onRequestPermissionsResult.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class ClassAddMembersActivityPermissionsDispatcher {
    /**
     * Tags the system request so onRequestPermissionsResult can tell its result apart. Results
     * with any other code are ignored.
     */
    private static final int REQUEST_REQUESTCONTACTSPERMISSION = 4;

    private static final String[] PERMISSION_REQUESTCONTACTSPERMISSION = new String[] {
        Manifest.permission.READ_CONTACTS
    };

    private ClassAddMembersActivityPermissionsDispatcher() {
    }

    static void requestContactsPermissionWithPermissionCheck(ClassAddMembersActivity target) {
        if (PermissionUtil.hasPermissions(target, PERMISSION_REQUESTCONTACTSPERMISSION)) {
            target.requestContactsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCONTACTSPERMISSION,
                REQUEST_REQUESTCONTACTSPERMISSION);
        }
    }

    static void onRequestPermissionsResult(ClassAddMembersActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCONTACTSPERMISSION:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    target.requestContactsPermission();
                } else {
                    // After a denial, a false rationale flag is treated as "never ask again" and
                    // leads to the settings dialog. A true flag means the plain denied callback
                    // runs.
                    if (!PermissionUtil.shouldShowRequestPermissionRationale(target,
                        PERMISSION_REQUESTCONTACTSPERMISSION)) {
                        target.onReadContactsNeverAskAgain();
                    } else {
                        target.onReadContactsPermissionDined();
                    }
                }
                break;
            default:
                break;
        }
    }

}
