// Stand-in for the HMS dynamic-feature SDK's CollectionUtils (remote package): collection helpers of its installer client.
package com.huawei.hms.feature.remote;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new list of the collection's elements in its iteration order; empty for null. */
    static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }
}
