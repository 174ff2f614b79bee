// Stand-in for the HMS dynamic-feature SDK's DynamicInstallManager: the feature splits that come with the app are
// already on the class path here, so the local install only records them (their names, and where their files are kept).
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.feature.utils.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DynamicInstallManager {
    static final String TAG = "DynamicInstallManager";

    private static final String STORAGE_DIR = "dynamic_install";

    /** The names of the app's installed feature splits, as of the last local install. */
    static final Set<String> featureNames = Collections.synchronizedSet(new HashSet<String>());

    /** Where the feature split files of this app are kept; null before the first local install. */
    static volatile SplitStorage splitStorage;

    private DynamicInstallManager() {
    }

    /**
     * Makes the app's installed feature splits usable; true when that holds for all of them (also when
     * there is none).
     */
    public static boolean installLocally(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splits = info == null ? null : info.splitSourceDirs;
        Logger.i(TAG, "local feature splits: " + (splits == null ? 0 : splits.length));
        String[] names = info == null ? null : info.splitNames;
        if (names != null) {
            featureNames.addAll(Arrays.asList(names));
        }
        if (splitStorage == null) {
            try {
                splitStorage = new SplitStorage(context, STORAGE_DIR);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w(TAG, "package info unavailable, no split storage", e);
            }
        }
        return true;
    }
}
