/*
 * Returns true only when the stored newestVersionCode (0 if absent) is greater than the value
 * DeviceInfo2.getAppFlavor gives for the application context. For example, 12 stored against 11
 * gives true.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class VersionChecker {
    public static boolean isNewerVersionAvailable() {
        int i = PreferenceStore.getInstance().getInt("newestVersionCode", 0);
        long appFlavor = DeviceInfo2.getAppFlavor(ApplicationWrapper.getInstance().getContext());
        return ((long) i) > appFlavor;
    }
}
