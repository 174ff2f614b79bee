// Stand-in for the HMS scan kit's com.huawei.hms.scankit.CameraController (not served): the camera is a
// device, so this controller opens none; it keeps the state its preview and error callbacks use.
package com.huawei.hms.scankit;

import android.content.Context;
import android.os.RemoteException;

public class CameraController {
    static final String TAG = "CameraController";

    /**
     * Told of camera errors across the process boundary.
     */
    public interface ErrorListener {
        void onError(int errorCode) throws RemoteException;
    }

    final Context context;

    final Object cameraConfig;

    ErrorListener listener;

    boolean surfaceReady;

    boolean permissionPending;

    public CameraController(Context context, Object cameraConfig) {
        this.context = context;
        this.cameraConfig = cameraConfig;
    }

    public void setErrorListener(ErrorListener listener) {
        this.listener = listener;
    }

    /** Opens the camera with the given configuration: there is no camera, so nothing opens. */
    void getCamera(Object config) {
    }
}
