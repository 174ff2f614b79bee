/*
 * Treats a null collection the same as an empty one when testing for emptiness.
 */
package com.huawei.sns.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isCollectionEmpty(Collection<?> collection) {
        if (collection == null) {
            return true;
        }
        return collection.isEmpty();
    }
}
