// Stand-in for the HMS dynamic-feature SDK's DynamicInstallManager: the feature splits that come with the app are
// already on the class path here, so the local install only reports them.
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.hms.feature.utils.Logger;

public final class DynamicInstallManager {
    private DynamicInstallManager() {
    }

    /**
     * Makes the app's installed feature splits usable; true when that holds for all of them (also when
     * there is none).
     */
    public static boolean installLocally(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splits = info == null ? null : info.splitSourceDirs;
        Logger.i("DynamicInstallManager", "local feature splits: " + (splits == null ? 0 : splits.length));
        return true;
    }
}
