package com.huawei.appgallery.quicknotekit;

import java.util.Collection;

/**
 * Helpers for hashing and key lookup on {@link TreeNode2} instances.
 */
public final class HashLookupUtil {
    /**
     * A null texta throws NullPointerException.
     */
    public static int hashOf(TreeNode2 texta) {
        return texta.hashCode();
    }

    /**
     * A null map throws NullPointerException. The result depends only on map and key.
     */
    public static Object lookup(
            TreeNode2 map, String key, Collection input, Collection entity) {
        return map.get(key);
    }
}
