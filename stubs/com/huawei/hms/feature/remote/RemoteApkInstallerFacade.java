// Stand-in for the HMS dynamic-feature SDK's RemoteApkInstallerFacade: the side that answers a remote caller's
// feature requests through its IDynamicCoreCallback.
package com.huawei.hms.feature.remote;

import android.os.Bundle;

import com.huawei.hms.feature.model.FeatureInstallException;

public class RemoteApkInstallerFacade {
    private static final String LOG_TAG = "RemoteApkInstallerFacade";

    /** The code sent for a failure that carries no install error code. */
    private static final int INTERNAL_ERROR = -100;

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * The bundle of a failed request: "error_code" (the install error's code) and "error_message".
     */
    Bundle createErrorBundle(Exception exception) {
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", exception instanceof FeatureInstallException
                ? ((FeatureInstallException) exception).getErrorCode() : INTERNAL_ERROR);
        bundle.putString("error_message", exception == null ? null : exception.getMessage());
        return bundle;
    }
}
