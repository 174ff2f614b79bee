package com.huawei.appgallery.quicknotekit

import java.util.concurrent.atomic.AtomicReference

/**
 * Hands out the iterator of the wrapped sequence once; a second iterator() call throws
 * IllegalStateException, also when two threads ask at the same time.
 */
internal class OnceSequence<T>(sequence: ItemSequence<T>) : ItemSequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
