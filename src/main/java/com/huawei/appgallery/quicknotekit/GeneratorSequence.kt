package com.huawei.appgallery.quicknotekit

/**
 * The first item is what seedFunction gives, each next one is nextFunction of the item before; the
 * sequence ends at the first null. Every iterator() starts again from seedFunction, and each
 * function runs only when an item is asked for.
 */
internal class GeneratorSequence<T : Any>(private val seedFunction: ResultSupplier<T?>, private val nextFunction: UnaryFunction<T, T?>) : ItemSequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null

        // -2: seed not asked for yet, -1: the next item is still to be computed, 0: ended, 1: nextItem is ready
        var nextState: Int = -2

        private fun calcNext() {
            nextItem = if (nextState == -2) seedFunction.invoke() else nextFunction.invoke(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0) calcNext()
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem!!
            // The item is kept: nextFunction needs it for the item after.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) calcNext()
            return nextState == 1
        }
    }
}
