// Stand-in for the HMS dynamic-feature SDK's SplitFileUtils: the session id a downloaded split's file name carries.
package com.huawei.hms.feature.utils;

import java.io.File;

public final class SplitFileUtils {
    private SplitFileUtils() {
    }

    /** The file name up to its first dot (for "12.apk", "12"). */
    public static String getSessionId(File file) {
        String name = file.getName();
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
