/*
 * Caches whether the HMS package is enabled as a static int, computed once from the application
 * context when the class loads. isHmsEnabled and getHmsState both read that cache, and getHmsState
 * ignores its context argument. Only refreshHmsState queries the package state again.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;

public class HmsAvailability {

    // 0 when the HMS package is enabled, 1 otherwise
    private static int hmsState = queryHmsState(com.huawei.hmf.services.internal.ApplicationContext.getContext());

    /**
     * Any exception from the package lookup is logged and treated as not enabled, so that case
     * also returns 1.
     */
    private static int queryHmsState(Context context) {
        try {
            PackageManagerHelper.PackageStates packageStates =
                    HMSPackageManager.getInstance(context).getHMSPackageStates();
            if (packageStates == PackageManagerHelper.PackageStates.ENABLED) {
                return 0;
            }
        } catch (Exception e) {
            AppLogger2.debug("AccountManagerHelper", "getApplicationInfo Exception");
        }
        return 1;
    }

    public static boolean isHmsEnabled() {
        return hmsState == 0;
    }

    public static int getHmsState(Context context) {
        return hmsState;
    }

    public static void refreshHmsState() {
        hmsState = queryHmsState(com.huawei.hmf.services.internal.ApplicationContext.getContext());
    }
}
