// Stand-in for the secure-android SDK's SafeString: substring/replace that return a fallback instead of throwing.
package com.huawei.secure.android.common.util;

public class SafeString {

    public static String substring(String text, int start) {
        if (text == null || start < 0 || start > text.length()) {
            return "";
        }
        return text.substring(start);
    }

    public static String substring(String text, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }

    public static String replace(String text, CharSequence target, CharSequence replacement) {
        if (text == null || target == null || replacement == null) {
            return text;
        }
        return text.replace(target, replacement);
    }
}
