package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers when each IM service, known by its device id, last logged out.
 */
public final class ServiceLogoutTracker {
    private static final ServiceLogoutTracker INSTANCE = new ServiceLogoutTracker();

    private final Map<String, Long> logoutTimes = new ConcurrentHashMap<>();

    private ServiceLogoutTracker() {
    }

    public static ServiceLogoutTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A service that has no device id yet is not recorded.
     */
    public void onLogout(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogX.warn("ServiceLogoutTracker", "logout of a service without device id");
            return;
        }
        logoutTimes.put(deviceId, System.currentTimeMillis());
        LogX.infoFormat("ServiceLogoutTracker", "service %s logged out", deviceId);
    }
}
