// Stand-in for the cloud base SDK's StringUtils.
package com.huawei.cloud.base.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
