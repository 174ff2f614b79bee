/*
 * Routes camera access for P2pSettingInnerFragment: it starts the media preview at once if
 * PermissionUtil reports the camera permission is granted, and otherwise asks for it. The answer
 * comes back through onRequestPermissionsResult, which must see the same request code, 2, used in
 * the request. That code then picks one of three fragment callbacks.
 */
package com.huawei.appgallery.mediacallui.settings;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class CameraPermissionHelper {
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void requestCameraPermission(P2pSettingInnerFragment p2pSettingInnerFragment) {
        if (PermissionUtil.hasPermissions((Context) p2pSettingInnerFragment.requireActivity(), cameraPermissions)) {
            p2pSettingInnerFragment.startMediaPreview();
        } else {
            // 2 is the request code of the camera permission
            p2pSettingInnerFragment.requestPermissions(cameraPermissions, 2);
        }
    }

    static void onRequestPermissionsResult(P2pSettingInnerFragment p2pSettingInnerFragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so this code must stay in step with the
        // one passed to requestPermissions above.
        if (requestCode == 2) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                p2pSettingInnerFragment.startMediaPreview();
            } else if (!PermissionUtil.shouldShowRequestPermissionRationale(p2pSettingInnerFragment, cameraPermissions)) {
                p2pSettingInnerFragment.onCameraPermissionNeverAsk();
            } else {
                p2pSettingInnerFragment.onCameraPermissionDenied();
            }
        }
    }
}
