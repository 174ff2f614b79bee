@file:JvmName("SequenceOpsKt")

package com.huawei.appgallery.quicknotekit

/**
 * Lazy: transform runs only during iteration, once per item per pass.
 */
fun <T, R> ItemIterable2<T>.map(transform: UnaryFunction<T, R>): ItemIterable2<R> = TransformingSequence(this, transform)

fun <T, C: MutableCollection<in T>> ItemIterable2<T>.toCollection(destination: C): C {
    for (item in this) destination.add(item)
    return destination
}

fun <T> ItemIterable2<T>.asIterable(): Iterable<T> {
    return Iterable { iterator() }
}

/** Copies the items into a read-only list. */
public fun <T> ItemIterable2<T>.toList(): List<T> {
    // Copies twice: into an ArrayList, then into a read-only List.
    return this.toArrayList().toList()
}

public fun <T> ItemIterable2<T>.toArrayList(): List<T> {
    return toCollection(ArrayList<T>())
}
