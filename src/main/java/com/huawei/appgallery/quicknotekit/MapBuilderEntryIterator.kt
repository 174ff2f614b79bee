/*
 * Exposes a persistent map builder's entries as a mutable iterator by forwarding every call to one
 * TrieIterator, so iteration, put and remove share the same position in the trie.
 */
package com.huawei.appgallery.quicknotekit

class MapBuilderEntryIterator<K, V> (
    builder: PersistentMapBuilder<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    /**
     * The TrieIterator gets a fixed array of eight TrieNodeIterator objects, each created with
     * this iterator.
     */
    private val delegate: TrieIterator<K, V, MutableMap.MutableEntry<K, V>> = TrieIterator(builder, Array(8) {
        TrieNodeIterator(this)
    })

    fun put(key: K, value: V) {
        delegate.put(key, value)
    }

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun next(): MutableMap.MutableEntry<K, V> = delegate.next()

    override fun remove() {
        delegate.remove()
    }
}
