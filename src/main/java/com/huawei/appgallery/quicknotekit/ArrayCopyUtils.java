package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

/**
 * Defensive copies of arrays handed out by the system.
 */
public final class ArrayCopyUtils {
    private ArrayCopyUtils() {
    }

    /**
     * Null stays null.
     */
    public static String[] copy(String[] source) {
        return source == null ? null : Arrays.copyOf(source, source.length);
    }
}
