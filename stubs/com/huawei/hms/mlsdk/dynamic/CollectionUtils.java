// Stand-in for the HMS ML SDK's CollectionUtils (dynamic package): collection helpers.
package com.huawei.hms.mlsdk.dynamic;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
