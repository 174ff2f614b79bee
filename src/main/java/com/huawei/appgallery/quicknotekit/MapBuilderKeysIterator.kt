package com.huawei.appgallery.quicknotekit

/**
 * This class represents an iterator over all keys of a [PersistentMapBuilder].
 */
internal class MapBuilderKeysIterator<K, V>(builder: PersistentMapBuilder<K, V>) :
    TrieIterator<K, V, K>(builder, Array(8) { TrieNodeKeysIterator<K, V>() })
