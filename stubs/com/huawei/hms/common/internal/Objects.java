// Stand-in for the HMS base SDK's Objects: null-safe equality and hash codes.
package com.huawei.hms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
