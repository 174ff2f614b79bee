// Stand-in for the HMS dynamic-feature SDK's RemoteApkCompatProxy: installs features through HMS Core's loader.
package com.huawei.hms.feature.remote;

import android.content.Context;

import com.huawei.hms.feature.utils.Logger;

public final class RemoteApkCompatProxy {
    private RemoteApkCompatProxy() {
    }

    /**
     * HMS Core's loader is not rebuilt here: nothing is installed through it.
     */
    public static boolean install(Context context) {
        Logger.w(RemoteFeatureManager.getLogTag(), "remote feature loader unavailable");
        return false;
    }
}
