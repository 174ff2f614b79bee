package com.huawei.cloudservice.mediasdk.common.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The element at the index, or null when the list is null or the index is out of range.
     */
    public static <T> T get(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
