// Stand-in for the secure-android SDK's SafeStringBuilder: substring of a builder that returns "" instead of throwing.
package com.huawei.secure.android.common.util;

public class SafeStringBuilder {

    public static String substring(StringBuilder builder, int start, int end) {
        if (builder == null || start < 0 || end > builder.length() || start > end) {
            return "";
        }
        return builder.substring(start, end);
    }
}
