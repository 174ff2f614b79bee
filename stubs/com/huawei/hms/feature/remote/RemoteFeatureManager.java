// Stand-in for the HMS dynamic-feature SDK's RemoteFeatureManager: the feature loader that HMS Core may carry.
package com.huawei.hms.feature.remote;

import android.content.Context;

import com.huawei.hms.utils.HMSPackageManager;

public final class RemoteFeatureManager {
    private static final String LOG_TAG = "RemoteFeatureManager";

    private RemoteFeatureManager() {
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * The manager of the HMS Core on the device, or null when HMS Core is not installed.
     */
    public static RemoteFeatureManager getInstance(Context context) {
        return HMSPackageManager.getInstance(context).getHmsVersionCode() > 0 ? new RemoteFeatureManager() : null;
    }

    /**
     * HMS Core's loader is not rebuilt here, so the app's own loader is always the one to use.
     */
    public boolean isRemoteVersionHigher(Context context) {
        return false;
    }
}
