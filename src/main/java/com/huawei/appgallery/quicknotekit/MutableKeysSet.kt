/*
 * Presents the keys of a PersistentMapBuilder as a live mutable set. Membership, removal, clear
 * and size all go straight to the builder, iteration runs MapBuilderKeysIterator over it, and
 * adding a key is unsupported.
 */
package com.huawei.appgallery.quicknotekit

/**
 * This class represents the mutable keys of a [PersistentMapBuilder].
 */
internal class MutableKeysSet<K, V>(private val builder: PersistentMapBuilder<K, V>): AbstractMutableSet<K>() {
    
    /**
     * Membership is checked first, so the Boolean result comes from containsKey, not from what
     * builder.remove returns.
     */
    override fun remove(value: K): Boolean {
        return if (builder.containsKey(value)) {
            builder.remove(value)
            true
        } else {
            false
        }
    }
    
    override fun iterator(): MutableIterator<K> {
        return MapBuilderKeysIterator(builder)
    }
    
    override fun clear() {
        builder.clear()
    }
    
    override fun add(element: K): Boolean {
        // A bare key cannot be added, because the map would also need a value for it.
        throw UnsupportedOperationException()
    }
    
    override fun contains(element: K): Boolean {
        return builder.containsKey(element)
    }
    
    override val size: Int get() = builder.size
}
