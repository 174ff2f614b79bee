/*
 * Decides, from the result of a runtime request for the microphone or the camera, whether live
 * features may go ahead. checkPermissions reads only the first requested permission and its
 * result, then looks up the other permission directly. It records both in four private flags that
 * are never set back to false, so results build up across calls on the same instance. It returns
 * true once both permissions are marked granted; otherwise it may show a dialog and returns false.
 * The event and result hooks have empty bodies here.
 */
package com.huawei.onlinecourse.impl.liveservice.view.api;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.im.CameraAndAudioPermissionDialog;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.onlinecourse.impl.service.liveroom.AgreeCallback;

import org.apache.commons.lang3.StringUtils;

public class AbstractLiveInterface<T extends Protocol> extends ContractFragment<T> implements LiveEventListener {
    private boolean cameraGranted = false;
    private boolean audioGranted = false;
    private boolean cameraRationale = false;
    private boolean audioRationale = false;

    @Override
    public void onLiveEvent(String event, AgreeCallback callback) {
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returns false for an empty array. Example: audio granted while the camera is already held
     * sets all four flags and returns true. Audio denied with the camera held leaves audioGranted
     * false, so the settings dialog asks only for audio, as long as audioRationale is still false.
     */
    protected boolean checkPermissions(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return false;
        }
        CameraAndAudioPermissionDialog permissionDialog = new CameraAndAudioPermissionDialog(activity);
        if (StringUtils.equals(permissions[0], Manifest.permission.RECORD_AUDIO)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.audioGranted = true;
                this.audioRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
            }
            // If the camera is not held, a camera dialog is shown and the method returns before
            // the combined checks below.
            if (!PermissionsUtil.getInstance().hasPermission(activity, Manifest.permission.CAMERA)) {
                LiveCommonDialog.showPermissionDialog(activity, Manifest.permission.CAMERA);
                return false;
            }
            this.cameraGranted = true;
            this.cameraRationale = true;
        }
        if (StringUtils.equals(permissions[0], Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.cameraGranted = true;
                this.cameraRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
            }
            if (PermissionsUtil.getInstance().hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                this.audioGranted = true;
                this.audioRationale = true;
            }
        }
        if (this.cameraGranted && this.audioGranted) {
            return true;
        }
        if (!this.audioRationale || !this.cameraRationale) {
            permissionDialog.showGoToSettiongDialog(activity, !this.cameraGranted, !this.audioGranted);
        }
        return false;
    }
}
