// Stand-in for the HMS dynamic-feature SDK's PathUtils: a path cut to its last parts for logs.
package com.huawei.hms.feature.utils;

public final class PathUtils {
    private PathUtils() {
    }

    /** The last keep parts of a path, behind "..." when parts were dropped. */
    public static String shortenPath(String path, String separator, int keep) {
        if (path == null || separator == null || separator.isEmpty()) {
            return path;
        }
        int index = path.length();
        for (int count = 0; count < keep; count++) {
            index = path.lastIndexOf(separator, index - 1);
            if (index <= 0) {
                return path;
            }
        }
        return "..." + path.substring(index);
    }
}
