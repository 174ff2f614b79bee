/*
 * Adapts camera state callbacks for a CameraController. It ignores open and close events. It
 * reports only errors, sending a fixed code -1000 to the controller's listener.
 */
package com.huawei.hms.scankit;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.os.RemoteException;

import com.huawei.hms.scankit.camera.CameraManager;
import com.huawei.hms.scankit.util.Logger2;

class ErrorNotifier implements CameraManager.StateCallback {

    final CameraController host;

    ErrorNotifier(CameraController host) {
        this.host = host;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onError() {
        // Forward camera failures to the remote listener, if one is registered.
        if (host.listener != null) {
            try {
                host.listener.onError(-1000);
            } catch (RemoteException e) {
                HwsnsLogger.warn(CameraController.TAG, "RemoteException");
            }
        }
    }
}
