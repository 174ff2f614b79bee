// Stand-in for the HMS dynamic-feature SDK's StringUtils: paths abbreviated for logs.
package com.huawei.hms.feature.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static String abbreviatePath(String path, String separator, int keep) {
        return PathUtils.shortenPath(path, separator, keep);
    }
}
