// Stand-in for the secure-android SDK's RootDetect: looks for an su binary and test-keys builds.
package com.huawei.secure.android.common.detect;

import android.os.Build;

import java.io.File;

public class RootDetect {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
