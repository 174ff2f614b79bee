/*
 * Read-only map built through Builder2, which is itself a mutable Map; builder() returns one and
 * build() produces the BuildableMap.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

/**
 * 使用Map.Builder构建的Map
 */
public interface BuildableMap<K, V> extends ReadOnlyMap<K, V> {

    Builder2<K, V> builder();

    /**
     * Map Builder
     */
    interface Builder2<K, V> extends Map<K, V>, ControllerContract {

        /**
         * build BuildableMap
         */
        BuildableMap<K, V> build();
    }
}
