/*
 * Null-tolerant string checks: isEmpty counts null as empty and can trim whitespace first, and
 * isSameString treats two nulls as equal.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

public class StringUtil {
    public static final String DIGITAL_REGX = "[0-9]+";

    /**
     * Example: "  " is empty with trim true but not with trim false.
     */
    public static boolean isEmpty(String string, boolean trim) {
        int length;
        if (string == null) {
            return true;
        }
        if (trim) {
            length = string.trim().length();
            if (length > 0) return false;
            return true;
        }
        length = string.length();
        if (length > 0) return false;
        return true;
    }

    public static boolean isSameString(String first, String second) {
        if (first == null && second == null) {
            return true;
        }
        return first != null && first.equals(second);
    }
}
