/*
 * Reports whether any media session known to the MediaService component holds the camera. The
 * service is looked up once when the class loads, and its sessions' flag bits are scanned on each
 * call. When the lookup fails the service stays null and every check answers false.
 */
package com.huawei.appgallery.scankit.service;

import com.huawei.appgallery.quicknotekit.DeviceControl;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.SessionManager;

public class CameraUtil {

    private static SessionManager mediaService;

    static {
        ComponentAgent mServiceProvider = ServiceManager.getManager().lookup("MediaService");
        if (mServiceProvider != null) {
            mediaService = mServiceProvider.create(SessionManager.class);
        }
    }

    public static boolean isCameraInUse() {

        if (mediaService == null) {
            return false;
        }

        // A null or empty session array means no session holds the camera, so the answer is false.
        DeviceControl[] sessions =mediaService.getSessions();
        if (sessions == null || sessions.length == 0) {
            return false;
        }

        // session flags 8 and 4 mark a camera in use
        for (DeviceControl session : sessions) {
            // This is a bit test, so a flags value such as 12 matches here. The first matching
            // session ends the loop, and later sessions are not inspected.
            if ((session.getFlags() & 8) == 8) {
                ScanService.INSTANCE.info("CameraUtil","Camera is In Use: " + session.getName());
                return true;
            }
            if ((session.getFlags() & 4) == 4) {
                ScanService.INSTANCE.info("CameraUtil","Camera is In Use: " + session.getName());
                return true;
            }
        }
        return false;
    }
}
