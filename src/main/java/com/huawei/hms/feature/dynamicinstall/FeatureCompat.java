/*
 * Decides how a feature install runs. If a remote feature manager exists and reports a higher
 * remote version, the install is delegated to the remote proxy. Otherwise it falls back to a local
 * install through DynamicInstallManager, after logging the app's source channel. The boolean
 * result comes from whichever path was taken.
 */
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;

import com.huawei.hms.feature.install.FeatureInstallManagerFactory;
import com.huawei.hms.feature.remote.RemoteApkCompatProxy;
import com.huawei.hms.feature.remote.RemoteFeatureManager;
import com.huawei.hms.feature.utils.Logger;

public class FeatureCompat {
    private static final String TAG = "FeatureCompat";

    private static boolean installViaLocalChannel(Context context) {
        Logger.i(TAG, "enter install channel.");
        String appFromChannel = FeatureInstallManagerFactory.getAppFrom(context);
        Logger.i(TAG, "app channel: " + appFromChannel);

        // Every channel value, null included, ends in the same local install; the branch only
        // changes what is logged.
        if ("hwmarket".equals(appFromChannel) || "hota".equals(appFromChannel)) {
            return DynamicInstallManager.installLocally(context);
        } else {
            // other app channel
            Logger.w(TAG, "other channel:" + appFromChannel);
            return DynamicInstallManager.installLocally(context);
        }
    }

    public static boolean install(Context context) {
        Logger.i(TAG, "FeatureCompat install");
        RemoteFeatureManager remoteFeatureManager = RemoteFeatureManager.getInstance(context);
        // A null manager is treated the same as a remote version that is not higher, so the local
        // path is used.
        if (remoteFeatureManager != null && remoteFeatureManager.isRemoteVersionHigher(context)) {
            Logger.i(TAG, "Use remote.");
            return RemoteApkCompatProxy.install(context);
        } else {
            Logger.i(TAG, "No remote apk, Use local impl.");
            return FeatureCompat.installViaLocalChannel(context);
        }
    }
}
