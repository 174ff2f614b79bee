package com.huawei.appgallery.quicknotekit

/**
 * A sequence which returns the results of applying the given [transformer] function
 * to the values in the original sequence.
 *
 * The operation is _intermediate_ and _stateless_.
 */
internal class TransformingSequence<T, R> constructor(private val sequence: ItemSequence<T>, private val transformer: UnaryFunction<T, R>) : ItemSequence<R> {
    
    /**
     * Each iterator() call opens a new source iterator; transformer runs on every next() and
     * results are not cached.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer.invoke(iterator.next())
        }
        
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
        
    }
    
}
