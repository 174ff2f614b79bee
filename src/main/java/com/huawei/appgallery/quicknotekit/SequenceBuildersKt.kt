@file:JvmName("SequenceBuildersKt")

package com.huawei.appgallery.quicknotekit

fun <T : Any> generateSequence(seedFunction: ResultSupplier<T?>, nextFunction: UnaryFunction<T, T?>): ItemIterable2<T> =
    GeneratorSequence(seedFunction, nextFunction)

fun <T> constrainOnce(sequence: ItemIterable2<T>): ItemIterable2<T> {
    // A sequence that is already once-only is returned as is, not wrapped again.
    return sequence as? OnceSequence<T> ?: OnceSequence(sequence)
}

/**
 * The sequence shares one iterator, so it can be iterated only once.
 */
fun <T> asSequence(source: Iterator<T>): ItemIterable2<T> = constrainOnce(object : ItemIterable2<T> { override fun iterator(): Iterator<T> = source })
