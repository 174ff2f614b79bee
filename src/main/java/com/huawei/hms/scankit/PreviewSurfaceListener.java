/*
 * Drives camera startup from the preview surface's lifecycle, using the controller's surfaceReady
 * and permissionPending fields as shared state. When a surface appears, it opens the camera if
 * CAMERA permission is already granted. Otherwise it asks an Activity host for that permission.
 * Destroying the surface clears readiness.
 */
package com.huawei.hms.scankit;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;

import com.huawei.hms.scankit.util.Logger2;

class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    final CameraController host;

    PreviewSurfaceListener(CameraController host) {
        this.host = host;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reset on every new surface, and set again below only when a fresh request is made.
        host.permissionPending = false;
        // A null surface is only logged, and the setup below still runs.
        if (surface == null) {
            HwsnsLogger.warn(CameraController.TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }

        // Prevents a second camera open while a surface is already marked ready.
        if (!host.surfaceReady) {
            host.surfaceReady = true;
            if (host.context.checkPermission(permission.CAMERA, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                //Get camera if it's possible.
                host.getCamera(host.cameraConfig);
            } else {
                // Runtime requests need an Activity and API 23 or later; in other cases nothing is
                // requested.
                if (host.context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    host.permissionPending = true;
                    ((Activity) host.context).requestPermissions(new String[]{permission.CAMERA}, 1);
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        host.surfaceReady = false;
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
