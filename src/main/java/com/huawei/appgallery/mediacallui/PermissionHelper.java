/*
 * Runs the runtime permission flow for the call screen. Video needs camera and microphone under
 * request code 0, voice needs only the microphone under code 1. Each request method calls the
 * activity's granted callback at once when the permissions are already held, otherwise it asks the
 * system. onRequestPermissionsResult routes the answer by code to the granted, denied or
 * never-ask-again callback.
 */
package com.huawei.appgallery.mediacallui;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.PermissionUtil;

final class PermissionHelper {

    /**
     * 需要判断申请权限的数组
     */
    private static final String[] cameraAudioPermissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 语音需要麦克风权限
     */
    private static final String[] audioPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO
    };

    static void requestCallPermissions(MediaCallUIActivity activity) {
        if (PermissionUtil.hasPermissions(activity, cameraAudioPermissions)) {
            activity.onAllPermissionsGrantedVideo();
        } else {
            ActivityCompat.requestPermissions(activity, cameraAudioPermissions, 0);
        }
    }

    static void onRequestPermissionsResult(MediaCallUIActivity activity,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    activity.onAllPermissionsGrantedVideo();
                } else {
                    // After a denial, a false rationale result is taken as a permanent refusal and
                    // leads to showNeverAskAgainVideo.
                    if (!PermissionUtil.shouldShowRequestPermissionRationale(activity, cameraAudioPermissions)) {
                        activity.showNeverAskAgainVideo();
                    } else {
                        activity.showDeniedVideo();
                    }
                }
                break;
            case 1:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    activity.onAllPermissionsGrantedVoice();
                } else {
                    // Same split for voice, checked against the microphone permission alone.
                    if (!PermissionUtil.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
                        activity.showNeverAskAgainVoice();
                    } else {
                        activity.showDeniedVoice();
                    }
                }
                break;
            // Unknown request codes are ignored.
            default: break;
        }
    }

    static void requestAudioPermission(MediaCallUIActivity activity) {
        if (PermissionUtil.hasPermissions(activity, audioPermissions)) {
            activity.onAllPermissionsGrantedVoice();
        } else {
            ActivityCompat.requestPermissions(activity, audioPermissions, 1);
        }
    }

}
